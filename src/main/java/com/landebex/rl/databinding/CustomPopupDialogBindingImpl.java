/*
 * Concrete custom_popup_dialog binding with no variables. Its constructor has mapBindings fill a
 * seven-slot array and casts slots 1 to 6 into the superclass fields. It then tags the root and
 * raises the single dirty flag. executeBindings has nothing to apply and only lowers the flag.
 */
package com.landebex.rl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.landebex.rl.R;

public class CustomPopupDialogBindingImpl extends CustomPopupDialogBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These slot numbers must line up with the indexes read in the private constructor. Slot 0 is
    // left for the root.
    sViewsWithIds.put(R.id.closeButton, 1);
    sViewsWithIds.put(R.id.indicatorIcon, 2);
    sViewsWithIds.put(R.id.primaryButton, 3);
    sViewsWithIds.put(R.id.secondaryText, 4);
    sViewsWithIds.put(R.id.subTitle, 5);
    sViewsWithIds.put(R.id.title, 6);
  }

  private long mDirtyFlags = 0;

  public CustomPopupDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private CustomPopupDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0], the root, is skipped because the layout root has no field of its own.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (Button) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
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
    // No variables exist, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
