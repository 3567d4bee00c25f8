/*
 * Applies shouldUseLottieAnimation to the loading image's visibility. The setter stores the value,
 * raises the single dirty bit, notifies observers and schedules a rebind. executeBindings takes
 * and clears the flags under the lock and updates the image when the bit was set. invalidateAll
 * raises the same bit, so the first pass after construction also runs the update.
 */
package com.landebex.rl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.landebex.rl.BR;
import com.landebex.rl.R;

public class FragmentLoadingScreenBindingImpl extends FragmentLoadingScreenBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.loadingScreenIV, 1);
  }

  private long mDirtyFlags = 0;

  public FragmentLoadingScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root at index 0 and loadingScreenIV at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private FragmentLoadingScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1]);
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
    // Lets generic code set the flag by its BR id; any other id returns false.
    if (BR.shouldUseLottieAnimation == variableId) {
      setShouldUseLottieAnimation((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setShouldUseLottieAnimation(@Nullable Boolean shouldUseLottieAnimation) {
    this.mShouldUseLottieAnimation = shouldUseLottieAnimation;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.shouldUseLottieAnimation);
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
      // true hides the image (GONE), while false or null shows it, since safeUnbox turns null into
      // false. For example, setShouldUseLottieAnimation(true) followed by a pass gives GONE.
      loadingScreenIV.setVisibility(safeUnbox(mShouldUseLottieAnimation) ? View.GONE : View.VISIBLE);
    }
  }
}
