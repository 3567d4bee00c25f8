/*
 * Callbacks that hosted fragments use to reach their activity: navigation, external links, overlay
 * screens, reload and the locale-wrapped context. BaseMainActivity implements it, and showScreen's
 * data defaults to null.
 */
package com.landebex.rl

import android.content.Context

interface OnFragmentInteractionListener {
    fun networkBackOnline()
    fun openHome()
    fun openExternalUrl(url: String)
    fun isExternalLink(url: String): Boolean
    fun openMyAccount()
    fun openMyBets()
    fun hideScreen(screen: SCREEN)
    fun showScreen(screen: SCREEN, data: Any? = null)
    fun reloadWebView()
    fun openControlCenter()
    fun openHamburgerMenu()
    fun getCurrentContext(): Context?
    fun refreshLocaleChanged()
}
