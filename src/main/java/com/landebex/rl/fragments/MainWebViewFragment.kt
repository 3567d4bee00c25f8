/*
 * Sets up the main and casino web views the same way. Each view gets its own new web view client
 * and chrome client, hardware layer rendering and a transparent background, and session cookies
 * are cleared.
 */
package com.landebex.rl.fragments

import android.graphics.Color
import android.view.View
import android.webkit.CookieManager

class MainWebViewFragment : BaseMainWebViewFragment() {

    override fun configureWebViewClient() {
        with(binding.webView) {
            webViewClient = SpectateWebViewClient()
            webChromeClient = SpectateChromeClient()
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            setBackgroundColor(Color.TRANSPARENT)
            // The cookie manager is a single shared instance, so this clears session cookies for
            // every web view, not just this one.
            CookieManager.getInstance().removeSessionCookies(null)
        }
    }

    override fun configureCasinoWebViewClient() {
        with(binding.casinoWebView) {
            webViewClient = SpectateWebViewClient()
            webChromeClient = SpectateChromeClient()
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            setBackgroundColor(Color.TRANSPARENT)
            CookieManager.getInstance().removeSessionCookies(null)
        }
    }

}
