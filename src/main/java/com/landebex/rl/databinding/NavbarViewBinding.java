/*
 * Base type for the navbar layout, whose only bound view is the root LinearLayout navbarContainer.
 * The layout declares no variables, so this binding only gives typed access to that view and
 * provides inflate and bind factories that use the default component.
 */
package com.landebex.rl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landebex.rl.R;

public abstract class NavbarViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout navbarContainer;

  protected NavbarViewBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout navbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // This is the root view itself; the binding holds no other view references.
    this.navbarContainer = navbarContainer;
  }

  @NonNull
  public static NavbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates navbar_view. With attachToRoot false, root only supplies layout params and the view
    // is not added to it.
    return ViewDataBinding.<NavbarViewBinding>inflateInternal(inflater, R.layout.navbar_view, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavbarViewBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from navbar_view.
    return (NavbarViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.navbar_view);
  }
}
