/*
 * Holds a JavaScript expression that reads the logged-in token from sessionStorage.
 */
package com.landebex.rl.misc

/**
 * Session storage keys.
 */
object SessionStorage {

    const val PARSE_USER_LOGGED_IN = "JSON.parse(sessionStorage.userLoggedIn).token"
}
