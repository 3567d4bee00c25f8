/*
 * Base type for the navbar button layout. It exposes the icon, title and container as fields and
 * holds one bindable Property. It offers inflate and bind factories through the default component.
 * The subclass implements setProperty, which drives the title and image.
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
import com.landebex.rl.customViews.BaseNavBarButton.Property;

public abstract class NavbarButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout navBarButton;

  @NonNull
  public final TextView title;

  /**
   * Null until setProperty is called.
   */
  @Bindable
  protected Property mProperty;

  protected NavbarButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, LinearLayout navBarButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.navBarButton = navBarButton;
    this.title = title;
  }

  public abstract void setProperty(@Nullable Property property);

  @Nullable
  public Property getProperty() {
    return mProperty;
  }

  @NonNull
  public static NavbarButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates navbar_button. With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<NavbarButtonBinding>inflateInternal(inflater, R.layout.navbar_button, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavbarButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavbarButtonBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from navbar_button.
    return (NavbarButtonBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.navbar_button);
  }
}
