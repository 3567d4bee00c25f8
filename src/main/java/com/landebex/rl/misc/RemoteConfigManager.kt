/*
 * Wraps Firebase Remote Config for the biometrics login switch and the native UX version. The
 * constructor sets the fetch interval and the bundled XML defaults. Reads return those defaults
 * until fetchAndActivate completes and activates the fetched values.
 */
package com.landebex.rl.misc

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.landebex.rl.BuildConfig
import com.landebex.rl.R

/**
 * Manager for handling Firebase Remote Config feature. Controls the value of Remote Config boolean
 * parameter for biometrics feature.
 */
class RemoteConfigManager {

    private var remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    init {
        val configSettings = remoteConfigSettings {
            // Release builds fetch at most once an hour (3600 seconds), while any other fetch type
            // allows a fetch on every call.
            minimumFetchIntervalInSeconds =
                if (BuildConfig.REMOTE_CONFIG_FETCH_TYPE == "release") 3600 else 0
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * The listener gets the task, whose result is true when newly fetched values were activated.
     */
    fun fetchAndActivate(onCompleteListener: (Task<Boolean>) -> Unit) {
        remoteConfig.fetchAndActivate().addOnCompleteListener { onCompleteListener(it) }
    }

    fun isBiometricsEnabled(): Boolean {
        return remoteConfig[ENABLE_BIOMETRICS].asBoolean()
    }

    fun getNativeUXVersion(): String {
        return remoteConfig[NATIVE_UX_VERSION].asString()
    }

    companion object {
        private const val ENABLE_BIOMETRICS = "biometrics_login_enabled"
        private const val NATIVE_UX_VERSION = "native_ux_version"
    }
}
