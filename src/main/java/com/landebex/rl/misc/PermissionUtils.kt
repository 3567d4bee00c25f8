/*
 * Detects whether a runtime permission has moved into the never-ask-again state by comparing the
 * stored rationale flag with the current one.
 */
package com.landebex.rl.misc

import android.app.Activity

/**
 * Helper class handling permissions.
 */
object PermissionUtils {

    fun neverAskAgainSelected(
        activity: Activity, permission: String
    ): Boolean {
        val prevShouldShowStatus = getShouldShowStatus(permission)
        val currShouldShowStatus = activity.shouldShowRequestPermissionRationale(permission)
        // Returns true whenever the two values differ. With nothing stored, the previous value is
        // false, so a current true also returns true.
        return prevShouldShowStatus != currShouldShowStatus
    }

    fun setShouldShowStatus(permission: String, status: Boolean) {
        SharedPrefManager[permission] = status
    }

    private fun getShouldShowStatus(permission: String): Boolean {
        return SharedPrefManager[permission, false]
    }
}
