/*
 * Concrete activity_main binding with no variables and no expressions. The public constructor lets
 * mapBindings walk the view tree into a five-slot array. The private constructor casts that array
 * into the superclass fields, then tags the root and schedules a first, empty binding pass.
 */
package com.landebex.rl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.landebex.rl.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
  /**
   * Id-to-slot table for mapBindings. Slot 0 is reserved for the root, so the four id-bearing
   * views take slots 1 to 4.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.fragmentContainer, 1);
    sViewsWithIds.put(R.id.navView, 2);
    sViewsWithIds.put(R.id.navViewCustom, 3);
    sViewsWithIds.put(R.id.webViewFragment, 4);
  }

  private long mDirtyFlags = 0;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (DrawerLayout) bindings[0], (FrameLayout) bindings[1], (NavigationView) bindings[2], (RecyclerView) bindings[3], (FragmentContainerView) bindings[4]);
    // The root's tag is cleared, then setRootTag stores this binding on it so a later bind call
    // can find it.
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to apply, so a pass only clears the flag set by invalidateAll.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
