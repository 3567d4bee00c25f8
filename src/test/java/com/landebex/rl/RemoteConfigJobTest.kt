/*
 * Checks that Firebase Remote Config values fetched at launch change both the first page and the
 * biometrics state. The device is set up with strong biometrics and the permission, and the flag
 * is stored as on from an earlier start. The server then turns biometrics off and sets UX version
 * 3. The URL must then carry nativeUXVersion=3, the page must receive isEnabled false, and the
 * stored flag must turn off.
 */
package com.landebex.rl

import android.Manifest
import android.hardware.biometrics.BiometricManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.landebex.rl.misc.SharedPrefManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class RemoteConfigJobTest {
    @After
    fun clearServerValues() = FirebaseRemoteConfig.setServerValuesForTesting(emptyMap())

    @Test
    fun fetchedValuesSetUxVersionAndRepublishChangedBiometricsFlag() {
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC)
        SharedPrefManager.set("BIOMETRIC_REMOTE_CONFIG_FLAG", true) // on with the defaults at an earlier start
        FirebaseRemoteConfig.setServerValuesForTesting(mapOf("biometrics_login_enabled" to "false", "native_ux_version" to "3"))

        val activity = launch().get()
        assertEquals(
            "https://www.betting.example?nativeUXVersion=3&NativeOS=Android&NativeOSVersion=35&themeMode=2",
            shadowOf(activity.webView).lastLoadedUrl
        )
        assertEquals("uc.channels.biometrics.topics.biometricsStatus.publish({publisher: 'MobileApp'}, {\"isEnabled\":false})", activity.sent)
        // The default passed is true, so only a stored false passes.
        assertFalse(SharedPrefManager.get("BIOMETRIC_REMOTE_CONFIG_FLAG", true))
    }
}
