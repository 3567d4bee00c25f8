/*
 * Checks how MainActivity reacts to lifecycle and locale changes under Robolectric.
 * ScriptLogWebView records every script passed to evaluateJavascript, in order. The first test
 * uses that record to compare the exact scripts sent on going to the background, returning to the
 * foreground and pressing back. It also counts the app's own network callbacks before and after
 * destroy. The second test checks that the Spanish locale stays in force after the JVM default is
 * changed to English.
 */
package com.landebex.rl

import android.content.Context
import android.net.ConnectivityManager
import android.webkit.ValueCallback
import android.webkit.WebView
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** ShadowWebView that keeps every script run, not only the last. */
@Implements(WebView::class)
class ScriptLogWebView : ShadowWebView() {
    /**
     * Grows for the shadow's whole lifetime, so the test clears it when it wants only the scripts
     * sent after a given step.
     */
    val scripts = mutableListOf<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        // Calling super keeps ShadowWebView's own behaviour, so its other queries still see the
        // script.
        super.evaluateJavascript(script, callback)
    }
}

@RunWith(RobolectricTestRunner::class)
class LifecycleJobsTest {
    @Test
    @Config(shadows = [ScriptLogWebView::class])
    fun lifecycleTellsThePageAndReleasesTheNetworkCallback() {
        val controller = launch()
        val activity = controller.get()
        val scripts = Shadow.extract<ScriptLogWebView>(activity.webView).scripts
        val connectivity = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Counts only callbacks whose class is in the app's package, so framework or library
        // callbacks never change the number. It is a lambda, so each call reads the current list.
        val appCallbacks = { connectivity.networkCallbacks.count { it.javaClass.name.startsWith("com.landebex") } }
        assertEquals(1, appCallbacks())

        controller.pause().stop()
        assertEquals("appInBackground();", scripts.last())
        // Cleared so the next comparison holds exactly what the return to the foreground sends, in
        // that order.
        scripts.clear()
        controller.restart().resume()
        // Runs pending main-looper work before the recorded scripts are compared.
        idle()
        assertEquals(listOf("uc.channels.biometrics.topics.biometricsStatus.publish({publisher: 'MobileApp'}, {\"isEnabled\":false})",
            "onBackToForeground();"), scripts)

        // With back history present, back must step back in the WebView rather than finish the
        // activity.
        shadowOf(activity.webView).setCanGoBack(true)
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        // Destroy must unregister the one callback counted right after launch.
        controller.pause().stop().destroy()
        assertEquals(0, appCallbacks())
        idle()
    }

    @Test
    fun localeOfTheBuildIsAppliedAndReapplied() {
        val activity = launch().get()
        assertEquals("es", activity.resources.configuration.locales[0].language)
        // Changing the JVM default to English makes the refresh prove that it reapplies Spanish
        // instead of keeping the default.
        Locale.setDefault(Locale.ENGLISH)
        activity.refreshLocaleChanged()
        assertEquals("es", Locale.getDefault().language)
        assertEquals("es", activity.getCurrentContext()!!.resources.configuration.locales[0].language)
    }
}
