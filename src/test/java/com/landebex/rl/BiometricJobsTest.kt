/*
 * Robolectric tests of biometric login end to end. The activity is launched with the biometric
 * permission granted, the hardware faked as able to authenticate and a test key store installed,
 * and the page's calls are made directly on the registered JavaScript interface.
 * DevicePromptShadow replaces the device prompt and holds the androidx session until a test calls
 * finish, so each step can be checked between prompt shown and prompt answered. Assertions read
 * the last script the app evaluated in the main web view and the saved encrypted token. enable
 * drives the enrollment dialog, including the session-token round trip through evaluateJavascript.
 */
package com.landebex.rl

import android.Manifest
import android.hardware.biometrics.BiometricManager
import android.os.CancellationSignal
import android.os.Looper
import android.view.View
import androidx.biometric.BiometricPrompt.ERROR_USER_CANCELED
import com.landebex.rl.fragments.BiometricEnrollmentFragment
import com.landebex.rl.fragments.BiometricSettingFragment
import com.landebex.rl.misc.SessionStorage
import java.time.Duration
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowToast
import android.hardware.biometrics.BiometricPrompt as DevicePrompt

/**
 * The page's answer to the session request; its fields reappear in LOGIN.
 */
private const val TOKEN = """{"hashedCID":"cid1","token":"tok","randomNumber":7}"""
/**
 * The login script after decryption: the token's fields appear without their own braces, spliced
 * into the object after the callback, because decryption strips every curly brace (see
 * BiometricRulesTest).
 */
private const val LOGIN = "uc.channels.biometrics.topics.login.publish({publisher: 'MobileApp'}, {callback: function(response) " +
    """{ Android.enrolledBiometricLoginCallback(response); }, "hashedCID":"cid1","token":"tok","randomNumber":7})"""

/**
 * The enrollment status script the app sends for a given value.
 */
private fun enrolled(value: Boolean) =
    """uc.channels.biometrics.topics.enrollmentStatus.publish({publisher: 'MobileApp'}, {"isEnrolled":$value})"""

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BiometricJobsTest.DevicePromptShadow::class])
class BiometricJobsTest {
    @Test
    fun enrollmentEncryptsThePageTokenBehindThePromptAndLoginDecryptsIt() {
        val controller = launchWithBiometrics()
        val activity = controller.get()
        // webAppReady makes the app report whether biometrics are enabled; the faked
        // BiometricManager says they are.
        activity.page.webAppReady()
        idle()
        assertEquals("uc.channels.biometrics.topics.biometricsStatus.publish({publisher: 'MobileApp'}, {\"isEnabled\":true})", activity.sent)

        // A logged-in user with no token gets the enrollment dialog; enable supplies the token,
        // and a successful prompt encrypts and saves it.
        activity.page.userLoggedIn("cid1")
        idle()
        enable(activity)
        DevicePromptShadow.finish(succeeded = true)
        assertEquals(enrolled(true), activity.sent)
        assertEquals(activity.getString(R.string.biometric_enrollment_success), ShadowToast.getTextOfLatestToast())
        assertNotNull(activity.page.getSavedEncryptedToken())

        // After a pause, resume and the page's login intent, the last script is enrollment status
        // true, sent before any prompt is answered.
        controller.pause().resume()
        activity.page.loginIntent()
        idle()
        assertEquals(enrolled(true), activity.sent)
        // Runs delayed main-looper work due within 500 ms so the prompt gets shown; finish throws
        // when no prompt is pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        DevicePromptShadow.finish(succeeded = true)
        assertEquals(LOGIN, activity.sent)
    }

    @Test
    fun promptErrorsNewCidAndExpiredTokenResetEnrollment() {
        val activity = launchWithBiometrics().get()
        activity.page.userLoggedIn("cid1")
        idle()
        enable(activity)
        // A failed enrollment prompt leaves no token and reports not enrolled.
        DevicePromptShadow.finish(succeeded = false)
        assertEquals(enrolled(false), activity.sent)
        assertNull(activity.page.getSavedEncryptedToken())

        // Token data from the page's login callback opens the prompt again, and success saves the
        // token.
        activity.page.biometricLoginCallback("""{"tokenData":$TOKEN}""")
        idle()
        DevicePromptShadow.finish(succeeded = true)
        activity.page.loginIntent()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Cancelling the login prompt sends loginCancelled but keeps the saved token.
        DevicePromptShadow.finish(succeeded = false)
        assertEquals("uc.channels.biometrics.topics.loginCancelled.publish({publisher: 'MobileApp'})", activity.sent)
        assertNotNull(activity.page.getSavedEncryptedToken())

        // A different customer id logging in drops the token saved for cid1.
        activity.page.userLoggedIn("cid2")
        idle()
        assertNull(activity.page.getSavedEncryptedToken())
        enable(activity)
        DevicePromptShadow.finish(succeeded = true)
        assertNotNull(activity.page.getSavedEncryptedToken())

        // An error result from the enrolled login callback unenrolls and deletes the token.
        activity.page.enrolledBiometricLoginCallback("""{"isOk":false,"errorDescription":"expired","errorCode":20}""")
        idle()
        assertEquals(enrolled(false), activity.sent)
        assertNull(activity.page.getSavedEncryptedToken())
    }

    @Test
    fun biometricSettingsFromThePageShowsTheSettingScreen() {
        val activity = launch().get()
        activity.page.biometricSettings()
        idle()
        // screens lists fragment tags, so TAG membership tells whether the setting screen is
        // shown.
        assertTrue(BiometricSettingFragment.TAG in activity.screens)
        activity.findViewById<View>(R.id.biometricSettingBackButton).performClick()
        assertFalse(BiometricSettingFragment.TAG in activity.screens)
    }

    /**
     * The permission and BiometricManager answer are set before launch; the key store goes in
     * after launch returns.
     */
    private fun launchWithBiometrics() = RuntimeEnvironment.getApplication().let { app ->
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        launch().also { TestKeyStore.install() }
    }

    /** The enrollment dialog's Enable: the app asks the page for its session token, which the page answers. */
    private fun enable(activity: MainActivity) {
        // single fails the test unless exactly one enrollment dialog is present.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<BiometricEnrollmentFragment>().single()
        dialog.requireView().findViewById<View>(R.id.enableButton).performClick()
        idle()
        // The app first asks the page for the user's session by evaluating this script; the
        // callback of that call is then answered with TOKEN.
        assertEquals(SessionStorage.PARSE_USER_LOGGED_IN, activity.sent)
        shadowOf(activity.webView).lastEvaluatedJavascriptCallback.onReceiveValue(TOKEN)
        idle()
    }

    /** The device's biometric prompt: keeps the session androidx starts, and finishes it with its crypto object. */
    @Implements(DevicePrompt::class)
    class DevicePromptShadow {
        @Implementation
        protected fun authenticate(
            crypto: DevicePrompt.CryptoObject, cancel: CancellationSignal, executor: Executor,
            callback: DevicePrompt.AuthenticationCallback
        ) {
            // Nothing is answered here: the session is kept as a closure so the test decides when
            // and how it ends.
            finisher = { succeeded ->
                executor.execute {
                    // Success hands back the same crypto object, whose cipher the app then uses to
                    // encrypt or decrypt; failure arrives as a user cancel.
                    if (succeeded) callback.onAuthenticationSucceeded(DevicePrompt.AuthenticationResult(crypto, BIOMETRIC_STRONG))
                    else callback.onAuthenticationError(ERROR_USER_CANCELED, "Cancelled")
                }
            }
        }

        companion object {
            private const val BIOMETRIC_STRONG = BiometricManager.Authenticators.BIOMETRIC_STRONG
            /**
             * Companion state shared by every prompt; finish clears it before running, so a second
             * finish without a new prompt fails.
             */
            private var finisher: ((Boolean) -> Unit)? = null

            fun finish(succeeded: Boolean) {
                val current = checkNotNull(finisher) { "no prompt shown" }
                finisher = null
                current(succeeded)
                // Runs whatever the callback posted to the main looper before the test asserts.
                idle()
            }
        }
    }
}
