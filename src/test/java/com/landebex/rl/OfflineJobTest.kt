/*
 * Checks the offline screen. A main-frame load failure while the network is lost replaces the page
 * with OfflineScreenFragment. The loading screen and a WebView reload follow once the network
 * returns, or once Reload now is tapped while online. Network state is driven by calling the app's
 * registered ConnectivityManager callbacks directly with a shadow Network. The failure is reported
 * straight to the WebView client's onReceivedError. activity.screens is compared against the
 * fragments' tags.
 */
package com.landebex.rl

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.compose.ui.platform.ComposeView
import com.landebex.rl.fragments.BaseLoadingScreenFragment
import com.landebex.rl.fragments.OfflineScreenFragment
import com.landebex.rl.misc.NetworkStatusManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class OfflineJobTest {
    @Test
    fun failedLoadWhileOfflineShowsOfflineScreenUntilNetworkReturnsOrReloadIsTapped() {
        val activity = launch().get()
        // The page first reports that it is ready, as it would after a normal load.
        activity.page.webAppReady()
        idle()
        val web = shadowOf(activity.webView)
        val network = ShadowNetwork.newInstance(7)
        val callbacks = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks

        // Calling every registered callback puts the app offline before the failure arrives.
        callbacks.forEach { it.onLost(network) }
        failMainFrame(activity)
        assertEquals(listOf(OfflineScreenFragment.TAG), activity.screens)
        val offline = activity.offlineView()
        assertTrue(offline.labels().containsAll(listOf(activity.getString(R.string.offline_description),
            activity.getString(R.string.sport_logo_desc), activity.getString(R.string.reload_now))))
        // While still offline, Reload now leaves the offline screen in place.
        offline.click(activity.getString(R.string.reload_now))
        assertEquals(listOf(OfflineScreenFragment.TAG), activity.screens)

        // The network's return alone swaps in the loading screen and reloads the WebView once.
        callbacks.forEach { it.onAvailable(network) }
        idle()
        assertEquals(listOf(BaseLoadingScreenFragment.TAG), activity.screens)
        assertEquals(1, web.reloadInvocations)

        activity.page.webAppReady()
        idle()
        callbacks.forEach { it.onLost(network) }
        failMainFrame(activity)
        assertEquals(listOf(OfflineScreenFragment.TAG), activity.screens)
        // Set directly, without any callback. The next Reload now tap succeeding shows that the
        // tap reads this flag.
        NetworkStatusManager.isOnline = true
        activity.offlineView().click(activity.getString(R.string.reload_now))
        assertEquals(listOf(BaseLoadingScreenFragment.TAG), activity.screens)
        // The count adds up over the test: one reload for each recovery.
        assertEquals(2, web.reloadInvocations)
    }

    /** The main frame's load fails, reported to the web view client as the WebView does. */
    private fun failMainFrame(activity: MainActivity) {
        val request = object : WebResourceRequest {
            // The failing URL is the last one loaded, so the error is about the current page.
            override fun getUrl() = Uri.parse(shadowOf(activity.webView).lastLoadedUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            // A host lookup failure, described with the error text a WebView gives when the device
            // has no connection.
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_INTERNET_DISCONNECTED"
        }
        shadowOf(activity.webView).webViewClient.onReceivedError(activity.webView, request, error)
        idle()
    }

    /**
     * The offline screen's root view is a ComposeView, and labels and click work through it.
     */
    private fun MainActivity.offlineView() =
        supportFragmentManager.findFragmentByTag(OfflineScreenFragment.TAG)!!.requireView() as ComposeView
}
