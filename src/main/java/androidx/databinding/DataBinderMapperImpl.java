/*
 * Registers the app module's mapper as the single delegate of this merged mapper.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads; it hands on to the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.landebex.rl.DataBinderMapperImpl());
  }
}
