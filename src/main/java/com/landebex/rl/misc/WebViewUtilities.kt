/*
 * Reads one cookie's value by name from the WebView cookie store for a site. It returns "" when
 * the site has no cookies and null when the name is absent.
 */
package com.landebex.rl.misc

import android.webkit.CookieManager

fun getCookie(
    siteName: String? = "https://www.sportsbook.example",
    cookieName: String? = "userSelectedState"
): String? {

    val cookieManager = CookieManager.getInstance()
    val cookies = cookieManager.getCookie(siteName) ?: return ""
    for (ar in cookies.split(";".toRegex()).toTypedArray()) {
        if (ar.trim().substringBefore("=") == cookieName) {
            return ar.split("=".toRegex(), 2).toTypedArray()[1]
        }
    }
    return null
}
