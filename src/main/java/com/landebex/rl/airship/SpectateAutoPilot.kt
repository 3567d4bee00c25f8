/*
 * Builds the Airship configuration and, once the SDK is ready, sets notifications, push and data
 * collection to match the notification permission. createAirshipConfigOptions runs first: it
 * stores the context that the permission check later reads, and it decodes the production key and
 * secret from string resources, using build_rox as the XOR argument.
 */
package com.landebex.rl.airship

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.landebex.rl.R
import com.landebex.rl.misc.XOREncryption
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.UAirship

class SpectateAutoPilot: Autopilot() {

    /**
     * Because this is lateinit, it is only assigned in createAirshipConfigOptions, and reading it
     * before then throws.
     */
    private lateinit var globalContext: Context

    override fun onAirshipReady(airship: UAirship) {
        super.onAirshipReady(airship)
        // One permission result drives all three flags, so denying POST_NOTIFICATIONS on API 33+
        // also turns off data collection.
        airship.pushManager.userNotificationsEnabled = getNotificationPermissionGranted()
        airship.pushManager.isPushEnabled = getNotificationPermissionGranted()
        airship.isDataCollectionEnabled = getNotificationPermissionGranted()
    }

    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions {
        this.globalContext = context
        // Only the production setup is returned here.
        return configureProdAirship(context.resources.getString(R.string.build_rox), context)
    }

    private fun configureDevAirship(xor: String, context: Context): AirshipConfigOptions {
        var xp = getAirship(xor, context.getString(R.string.airship_k_dev))
        var xm = getAirship(xor, context.getString(R.string.airship_s_dev))
        // Fall back to a mock key and secret when the decoded values are empty
        if (xp == "" || xm == ""){
            xp = MOCK_KEY_SECRET_DOESNT_EXIST
            xm = MOCK_KEY_SECRET_DOESNT_EXIST
        }
        return AirshipConfigOptions.newBuilder()
        .setDevelopmentAppKey(xp)
        .setDevelopmentAppSecret(xm)
        .setInProduction(true)
        .setNotificationIcon(R.drawable.sport_app_icon)
        .setNotificationLargeIcon(R.drawable.sport_app_icon_large)
        .setUrlAllowListScopeOpenUrl(null)
        .build()
    }

    private fun configureProdAirship(xor: String, context: Context): AirshipConfigOptions {
        var xp = getAirship(xor, context.getString(R.string.airship_k))
        var xm = getAirship(xor, context.getString(R.string.airship_s))
        // Fall back to a mock key and secret when the decoded values are empty
        if (xp == "" || xm == ""){
            xp = MOCK_KEY_SECRET_DOESNT_EXIST
            xm = MOCK_KEY_SECRET_DOESNT_EXIST
        }
        return AirshipConfigOptions.newBuilder()
        .setProductionAppKey(xp)
        .setProductionAppSecret(xm)
        .setInProduction(true)
        .setNotificationIcon(R.drawable.sport_app_icon)
        .setNotificationLargeIcon(R.drawable.sport_app_icon_large)
        .setUrlAllowListScopeOpenUrl(null)
        .build()
    }

    // Decodes an XOR-encoded resource string with the given key
    private fun getAirship(xor: String, string: String): String {
        return XOREncryption.encryptDecrypt(string,xor)
    }

    /**
     * Below API 33 this returns true without checking. From API 33 it reports whether
     * POST_NOTIFICATIONS is granted.
     */
    private fun getNotificationPermissionGranted():Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(this.globalContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        }else{
            return true
        }
    }

    companion object {
        /**
         * Used as both the key and the secret whenever either decoded value is empty.
         */
        const val MOCK_KEY_SECRET_DOESNT_EXIST = "MocKedDevMockedDevMock"
    }
}
