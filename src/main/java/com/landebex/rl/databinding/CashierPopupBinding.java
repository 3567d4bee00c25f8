/*
 * Abstract binding for the cashier_popup layout. The layout declares no id-bearing views and no
 * variables, so only the root view is reachable, through getRoot. The factories inflate the layout
 * or bind an existing view using DataBindingUtil's default component.
 */
package com.landebex.rl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landebex.rl.R;

public abstract class CashierPopupBinding extends ViewDataBinding {
  protected CashierPopupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CashierPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<CashierPopupBinding>inflateInternal(inflater, R.layout.cashier_popup, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CashierPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  public static CashierPopupBinding bind(@NonNull View view) {
    return (CashierPopupBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.cashier_popup);
  }
}
