/*
 * Applies a Property to a navbar button by copying its title into the text view and its image into
 * the icon. A single dirty bit covers the single variable. setProperty sets that bit and requests
 * a rebind, and executeBindings clears the bit under the lock before applying the property.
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
import com.landebex.rl.customViews.BaseNavBarButton.Property;

public class NavbarButtonBindingImpl extends NavbarButtonBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.title, 2);
  }

  private long mDirtyFlags = 0;

  public NavbarButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private NavbarButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root navBarButton is at slot 0, and icon and title take slots 1 and 2 from
    // sViewsWithIds, which gives an array size of 3.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[0], (TextView) bindings[2]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // There is only one variable, so the full mask is just 0x1.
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
    // Any other id returns false and changes nothing.
    if (BR.property == variableId) {
      setProperty((Property) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setProperty(@Nullable Property property) {
    this.mProperty = property;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.property);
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
      Property property = mProperty;
      // A null property leaves the previous title and icon in place rather than clearing them.
      if (property != null) {
        title.setText(property.getTitle());
        icon.setImageDrawable(property.getImage());
      }
    }
  }
}
