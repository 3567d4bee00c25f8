/*
 * Binding for fragment_main_web_view. It exposes two WebViews, two ComposeViews for the header and
 * the regulatory header, and a NavBarView. It also holds three bindable flags, for the casino
 * header, the regulatory header and the navbar. The concrete subclass implements the abstract
 * setters and decides how each flag reaches the views; the getters here return the stored values.
 * Factories inflate the layout or bind an existing view through DataBindingUtil's default
 * component.
 */
package com.landebex.rl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landebex.rl.R;
import com.landebex.rl.customViews.NavBarView;

public abstract class FragmentMainWebViewBinding extends ViewDataBinding {
  @NonNull
  public final WebView casinoWebView;

  @NonNull
  public final ComposeView cisHeaderComposeView;

  @NonNull
  public final ComposeView cisRegulatoryHeaderComposeView;

  @NonNull
  public final NavBarView navbarView;

  @NonNull
  public final WebView webView;

  /**
   * All three flags start as null and keep whatever the setters store, null included.
   */
  @Bindable
  protected Boolean mShowCasinoHeader;

  @Bindable
  protected Boolean mShowCisRegulatoryHeader;

  @Bindable
  protected Boolean mShowNavbar;

  /**
   * Views come in alphabetical id order. The subclass must pass them in the same order, or they
   * land in the wrong fields.
   */
  protected FragmentMainWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView casinoWebView, ComposeView cisHeaderComposeView, ComposeView cisRegulatoryHeaderComposeView, NavBarView navbarView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.casinoWebView = casinoWebView;
    this.cisHeaderComposeView = cisHeaderComposeView;
    this.cisRegulatoryHeaderComposeView = cisRegulatoryHeaderComposeView;
    this.navbarView = navbarView;
    this.webView = webView;
  }

  public abstract void setShowCasinoHeader(@Nullable Boolean showCasinoHeader);

  @Nullable
  public Boolean getShowCasinoHeader() {
    return mShowCasinoHeader;
  }

  public abstract void setShowCisRegulatoryHeader(@Nullable Boolean showCisRegulatoryHeader);

  @Nullable
  public Boolean getShowCisRegulatoryHeader() {
    return mShowCisRegulatoryHeader;
  }

  public abstract void setShowNavbar(@Nullable Boolean showNavbar);

  @Nullable
  public Boolean getShowNavbar() {
    return mShowNavbar;
  }

  @NonNull
  public static FragmentMainWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentMainWebViewBinding>inflateInternal(inflater, R.layout.fragment_main_web_view, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching the root to the caller.
    return inflate(inflater, null, false);
  }

  public static FragmentMainWebViewBinding bind(@NonNull View view) {
    return (FragmentMainWebViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_main_web_view);
  }
}
