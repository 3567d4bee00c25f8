/*
 * Applies the isBiometricChecked variable to the biometric switch. Setting the variable stores it,
 * raises the single dirty bit, notifies property observers and schedules a rebind. executeBindings
 * then takes and clears the flags under the lock and, when the bit was set, sets the switch's
 * checked state. invalidateAll uses the same bit, so a full invalidation also reapplies the value.
 */
package com.landebex.rl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import com.landebex.rl.BR;
import com.landebex.rl.R;

public class FragmentBiometricSettingBindingImpl extends FragmentBiometricSettingBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.biometricSettingBackButton, 1);
    sViewsWithIds.put(R.id.biometricSettingTitle, 2);
    sViewsWithIds.put(R.id.biometricSwitch, 3);
  }

  private long mDirtyFlags = 0;

  public FragmentBiometricSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentBiometricSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (SwitchCompat) bindings[3]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Lets generic code set the variable by its BR id; any other id is refused with false.
    if (BR.isBiometricChecked == variableId) {
      setIsBiometricChecked((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setIsBiometricChecked(@Nullable Boolean isBiometricChecked) {
    // Stored before the flag is raised, so a pass triggered by this change reads the new value.
    this.mIsBiometricChecked = isBiometricChecked;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isBiometricChecked);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and then clearing under the lock means a set that arrives during this pass raises
      // the flag again and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // safeUnbox maps null to false, so null leaves the switch unchecked. setChecked notifies the
      // switch's checked-change listener whenever the state actually changes.
      biometricSwitch.setChecked(safeUnbox(mIsBiometricChecked));
    }
  }
}
