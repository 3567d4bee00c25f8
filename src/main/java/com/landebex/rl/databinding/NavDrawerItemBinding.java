/*
 * Base type for the navigation drawer row layout. It exposes the row's views as final fields and
 * holds the two bindable values. It also offers inflate and bind factories that use
 * DataBindingUtil's default component. The setters are abstract: the subclass stores the value and
 * schedules the view update, while the getters here only read the stored field.
 */
package com.landebex.rl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landebex.rl.R;
import com.landebex.rl.adapters.NavigationItemModel;

public abstract class NavDrawerItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout navDrawerItem;

  @NonNull
  public final ImageView navigationIcon;

  @NonNull
  public final TextView navigationTitle;

  /**
   * Null until setIsLastElement is called. The subclass reads null as false, so the divider stays
   * shown.
   */
  @Bindable
  protected Boolean mIsLastElement;

  /**
   * Null until setNavigationItemModel is called. The subclass then leaves the title empty and the
   * row without a click listener.
   */
  @Bindable
  protected NavigationItemModel mNavigationItemModel;

  protected NavDrawerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, LinearLayout navDrawerItem, ImageView navigationIcon, TextView navigationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.navDrawerItem = navDrawerItem;
    this.navigationIcon = navigationIcon;
    this.navigationTitle = navigationTitle;
  }

  public abstract void setIsLastElement(@Nullable Boolean isLastElement);

  @Nullable
  public Boolean getIsLastElement() {
    return mIsLastElement;
  }

  public abstract void setNavigationItemModel(@Nullable NavigationItemModel navigationItemModel);

  @Nullable
  public NavigationItemModel getNavigationItemModel() {
    return mNavigationItemModel;
  }

  @NonNull
  public static NavDrawerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates nav_drawer_item and returns the binding created for it. With attachToRoot false,
    // root only supplies layout params and the row is not added to it.
    return ViewDataBinding.<NavDrawerItemBinding>inflateInternal(inflater, R.layout.nav_drawer_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params of the row's root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  public static NavDrawerItemBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from nav_drawer_item.
    return (NavDrawerItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nav_drawer_item);
  }
}
