/*
 * Binding for the fragment_biometric_setting layout: a back-button image, a title text and a
 * SwitchCompat. It also has one bindable variable, isBiometricChecked, that drives the switch. The
 * concrete subclass implements the abstract setter, while the getter here returns the stored
 * value. Factories inflate the layout or bind an existing view through DataBindingUtil's default
 * component.
 */
package com.landebex.rl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landebex.rl.R;

public abstract class FragmentBiometricSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView biometricSettingBackButton;

  @NonNull
  public final TextView biometricSettingTitle;

  @NonNull
  public final SwitchCompat biometricSwitch;

  /**
   * Starts as null. The subclass turns null into false before setting the switch.
   */
  @Bindable
  protected Boolean mIsBiometricChecked;

  protected FragmentBiometricSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView biometricSettingBackButton, TextView biometricSettingTitle, SwitchCompat biometricSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.biometricSettingBackButton = biometricSettingBackButton;
    this.biometricSettingTitle = biometricSettingTitle;
    this.biometricSwitch = biometricSwitch;
  }

  /**
   * Setting this only schedules a rebind. The switch changes when the pending binding executes,
   * not during this call.
   */
  public abstract void setIsBiometricChecked(@Nullable Boolean isBiometricChecked);

  /**
   * Returns the value last set, which can be null, not the switch's current state. A user toggle
   * does not write back here.
   */
  @Nullable
  public Boolean getIsBiometricChecked() {
    return mIsBiometricChecked;
  }

  @NonNull
  public static FragmentBiometricSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentBiometricSettingBinding>inflateInternal(inflater, R.layout.fragment_biometric_setting, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBiometricSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBiometricSettingBinding bind(@NonNull View view) {
    return (FragmentBiometricSettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_biometric_setting);
  }
}
