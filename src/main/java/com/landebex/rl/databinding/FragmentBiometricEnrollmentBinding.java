/*
 * Gives typed access to the fragment_biometric_enrollment layout: the enable and not-now buttons
 * and the title and description texts. The layout has no variables. The class only stores the
 * views a subclass passes to its constructor and supplies inflate and bind factories through
 * DataBindingUtil's default component.
 */
package com.landebex.rl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landebex.rl.R;

public abstract class FragmentBiometricEnrollmentBinding extends ViewDataBinding {
  @NonNull
  public final Button enableButton;

  @NonNull
  public final TextView enrollmentDescription;

  @NonNull
  public final TextView enrollmentTitle;

  @NonNull
  public final Button notNowButton;

  /**
   * Parameter order is alphabetical by id and must match the casts in
   * FragmentBiometricEnrollmentBindingImpl.
   */
  protected FragmentBiometricEnrollmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button enableButton, TextView enrollmentDescription, TextView enrollmentTitle, Button notNowButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enableButton = enableButton;
    this.enrollmentDescription = enrollmentDescription;
    this.enrollmentTitle = enrollmentTitle;
    this.notNowButton = notNowButton;
  }

  @NonNull
  public static FragmentBiometricEnrollmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentBiometricEnrollmentBinding>inflateInternal(inflater, R.layout.fragment_biometric_enrollment, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBiometricEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  /**
   * view must be the root of an inflated fragment_biometric_enrollment layout.
   */
  public static FragmentBiometricEnrollmentBinding bind(@NonNull View view) {
    return (FragmentBiometricEnrollmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_biometric_enrollment);
  }
}
