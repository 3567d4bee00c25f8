/*
 * Fills one navigation drawer row: it hides the divider on the last row and takes the title and
 * click handler from a NavigationItemModel. There is one dirty bit per variable. Each setter sets
 * its bit and requests a rebind, and executeBindings applies only the parts whose bits are set.
 */
package com.landebex.rl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.landebex.rl.BR;
import com.landebex.rl.R;
import com.landebex.rl.adapters.NavigationItemModel;

public class NavDrawerItemBindingImpl extends NavDrawerItemBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The root LinearLayout is not listed because mapBindings always puts the root at slot 0. The
    // three ids take slots 1 to 3, so the array size is 4.
    sViewsWithIds.put(R.id.divider, 1);
    sViewsWithIds.put(R.id.navigationIcon, 2);
    sViewsWithIds.put(R.id.navigationTitle, 3);
  }

  private long mDirtyFlags = 0;

  public NavDrawerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private NavDrawerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // navDrawerItem comes from slot 0, the root, not from an id entry.
    super(bindingComponent, root, 0, (View) bindings[1], (LinearLayout) bindings[0], (ImageView) bindings[2], (TextView) bindings[3]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x3 marks both variables dirty.
      mDirtyFlags = 0x3L;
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
    if (BR.isLastElement == variableId) {
      setIsLastElement((Boolean) variable);
      return true;
    }
    if (BR.navigationItemModel == variableId) {
      setNavigationItemModel((NavigationItemModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setIsLastElement(@Nullable Boolean isLastElement) {
    this.mIsLastElement = isLastElement;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isLastElement);
    super.requestRebind();
  }

  @Override
  public void setNavigationItemModel(@Nullable NavigationItemModel navigationItemModel) {
    this.mNavigationItemModel = navigationItemModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.navigationItemModel);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // The mapping is inverted: true hides the divider, while false or null shows it.
      divider.setVisibility(safeUnbox(mIsLastElement) ? View.GONE : View.VISIBLE);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // The model is copied into a final local so the lambda below keeps the model from this pass.
      // A later model takes effect only on the next pass.
      final NavigationItemModel model = mNavigationItemModel;
      navigationTitle.setText(model == null ? null : model.getTitle());
      // A null model clears the title and removes the listener. Otherwise a click calls the
      // model's own listener with the clicked view and the model.
      navDrawerItem.setOnClickListener(model == null ? null : v -> model.getOnItemListener().onClick(v, model));
    }
  }
}
