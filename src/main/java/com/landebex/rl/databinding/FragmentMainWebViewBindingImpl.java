/*
 * Binds three nullable Boolean flags to the visibility of the casino header, the regulatory header
 * and the navbar in the main web view layout. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under the object's
 * lock, then updates only the views whose bits were set. The constructor calls invalidateAll, so
 * the first pass applies all three flags, and a flag still null hides its view.
 */
package com.landebex.rl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import com.landebex.rl.BR;
import com.landebex.rl.R;
import com.landebex.rl.customViews.NavBarView;

public class FragmentMainWebViewBindingImpl extends FragmentMainWebViewBinding {
  /**
   * Maps layout ids to slots in the array that mapBindings fills. The slot numbers must match the
   * indices cast in the private constructor, and slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.casinoWebView, 1);
    sViewsWithIds.put(R.id.cisHeaderComposeView, 2);
    sViewsWithIds.put(R.id.cisRegulatoryHeaderComposeView, 3);
    sViewsWithIds.put(R.id.navbarView, 4);
    sViewsWithIds.put(R.id.webView, 5);
  }

  private long mDirtyFlags = 0;

  public FragmentMainWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size is 6: the root at slot 0 plus the five id'd views at slots 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private FragmentMainWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0, (WebView) bindings[1], (ComposeView) bindings[2], (ComposeView) bindings[3], (NavBarView) bindings[4], (WebView) bindings[5]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x7 is 0x1 | 0x2 | 0x4, one bit per variable. A new variable would need the next bit, and
      // it would have to be added to this mask.
      mDirtyFlags = 0x7L;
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
    // Ids this layout does not declare return false, so a caller can tell the variable was not
    // taken. A value that is not a Boolean fails the cast with a ClassCastException.
    if (BR.showCasinoHeader == variableId) {
      setShowCasinoHeader((Boolean) variable);
      return true;
    }
    if (BR.showCisRegulatoryHeader == variableId) {
      setShowCisRegulatoryHeader((Boolean) variable);
      return true;
    }
    if (BR.showNavbar == variableId) {
      setShowNavbar((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setShowCasinoHeader(@Nullable Boolean showCasinoHeader) {
    this.mShowCasinoHeader = showCasinoHeader;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.showCasinoHeader);
    // This only schedules the update. Callers that need the view changed at once follow up with
    // executePendingBindings.
    super.requestRebind();
  }

  @Override
  public void setShowCisRegulatoryHeader(@Nullable Boolean showCisRegulatoryHeader) {
    this.mShowCisRegulatoryHeader = showCisRegulatoryHeader;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.showCisRegulatoryHeader);
    super.requestRebind();
  }

  @Override
  public void setShowNavbar(@Nullable Boolean showNavbar) {
    this.mShowNavbar = showNavbar;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.showNavbar);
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
      // The flags are copied and cleared under the lock. A setter that runs during this pass sets
      // a fresh bit, and the next pass picks it up instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // safeUnbox turns null into false, so a null flag hides the view. For example,
      // setShowCasinoHeader(true) sets only 0x1, so only this branch runs and cisHeaderComposeView
      // becomes VISIBLE; the other two views keep their state.
      cisHeaderComposeView.setVisibility(safeUnbox(mShowCasinoHeader) ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      cisRegulatoryHeaderComposeView.setVisibility(safeUnbox(mShowCisRegulatoryHeader) ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      navbarView.setVisibility(safeUnbox(mShowNavbar) ? View.VISIBLE : View.GONE);
    }
  }
}
