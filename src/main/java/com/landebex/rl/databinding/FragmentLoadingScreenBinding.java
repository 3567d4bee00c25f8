/*
 * Binding for fragment_loading_screen. It exposes the loading image view and one bindable flag,
 * shouldUseLottieAnimation, which decides whether the static image is shown. The concrete subclass
 * implements the setter, and the getter returns the stored value, which is null until set.
 * Factories inflate the layout or bind an existing view through DataBindingUtil's default
 * component.
 */
package com.landebex.rl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landebex.rl.R;

public abstract class FragmentLoadingScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loadingScreenIV;

  /**
   * null and false both count as false when applied, which keeps the image visible.
   */
  @Bindable
  protected Boolean mShouldUseLottieAnimation;

  protected FragmentLoadingScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView loadingScreenIV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingScreenIV = loadingScreenIV;
  }

  /**
   * The new value reaches the view only on the next binding pass.
   */
  public abstract void setShouldUseLottieAnimation(@Nullable Boolean shouldUseLottieAnimation);

  @Nullable
  public Boolean getShouldUseLottieAnimation() {
    return mShouldUseLottieAnimation;
  }

  @NonNull
  public static FragmentLoadingScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentLoadingScreenBinding>inflateInternal(inflater, R.layout.fragment_loading_screen, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoadingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLoadingScreenBinding bind(@NonNull View view) {
    return (FragmentLoadingScreenBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_loading_screen);
  }
}
