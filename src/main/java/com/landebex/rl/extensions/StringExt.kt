/*
 * Checks whether a string has the shape of an email address or a web URL, using Android's Patterns
 * and URLUtil.
 */
package com.landebex.rl.extensions

import android.util.Patterns
import android.webkit.URLUtil

/**
 * matches() requires the whole string to fit the pattern, so trailing text makes the check fail.
 */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * True only for a full URL with a scheme, so a relative path such as "sports/football" is not one.
 */
fun String.isValidUrl(): Boolean = URLUtil.isValidUrl(this) && Patterns.WEB_URL.matcher(this).matches()
