/*
 * Exposes the six views of custom_popup_dialog that CustomDialog fills from its strategy. These
 * are two image views for the close and indicator icons, the primary button and three text views.
 * The class keeps the views its subclass passes in. It also offers inflate and bind factories
 * backed by DataBindingUtil's default component.
 */
package com.landebex.rl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landebex.rl.R;

public abstract class CustomPopupDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView indicatorIcon;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Views come in alphabetical id order, the same order CustomPopupDialogBindingImpl casts them
   * in. Reordering only one side would put views in the wrong fields or fail the casts.
   */
  protected CustomPopupDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, ImageView indicatorIcon, Button primaryButton, TextView secondaryText, TextView subTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.indicatorIcon = indicatorIcon;
    this.primaryButton = primaryButton;
    this.secondaryText = secondaryText;
    this.subTitle = subTitle;
    this.title = title;
  }

  @NonNull
  public static CustomPopupDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<CustomPopupDialogBinding>inflateInternal(inflater, R.layout.custom_popup_dialog, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * view must be the root of an inflated custom_popup_dialog layout.
   */
  public static CustomPopupDialogBinding bind(@NonNull View view) {
    return (CustomPopupDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_popup_dialog);
  }
}
