/*
 * Checks how MainActivity picks the page to open from push extras, AppsFlyer deep links and QA
 * launch extras, and how it routes links the page asks to open outside. Every page load is
 * expected to end with the same query string, held in query. The deep-link test finds the listener
 * the app subscribed with AppsFlyer by walking the SDK's object graph through reflection. It then
 * launches the intent that listener starts, to see which page it loads. Dialog text is read back
 * from Robolectric's record of shown dialogs.
 */
package com.landebex.rl

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.core.os.bundleOf
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.landebex.rl.misc.getCasinoURL
import com.landebex.rl.misc.getSportsURL
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LinksJobsTest {
    /**
     * A getter, so each use returns the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Suffix expected on every loaded URL in these tests.
     */
    private val query = "?nativeUXVersion=2&NativeOS=Android&NativeOSVersion=35&themeMode=2"

    /**
     * The push URL sits in a Bundle stored under the key named by the push_bundle_data string,
     * inside the launch intent.
     */
    private fun push(url: String) =
        Intent(app, MainActivity::class.java).putExtra(app.getString(R.string.push_bundle_data), bundleOf("URL" to url))

    @Test
    fun pushUrlsAndAppsFlyerDeepLinkOpenTheirPages() {
        val controller = launch(push("https://www.betting.example/promo"))
        assertEquals("https://www.betting.example/promo$query", shadowOf(controller.get().webView).lastLoadedUrl)
        // A second push delivered to the running activity through onNewIntent must load its URL
        // too.
        controller.newIntent(push("https://www.betting.example/live"))
        assertEquals("https://www.betting.example/live$query", shadowOf(controller.get().webView).lastLoadedUrl)

        // The DeepLink factory is found as the single public method whose only parameter is a
        // JSONObject. It is invoked with a null receiver, so it must be static. The value is
        // URL-encoded: sports%2Ffootball is expected to reach the intent decoded as
        // sports/football.
        val deepLink = DeepLink::class.java.methods.single { it.parameterTypes.contentEquals(arrayOf(JSONObject::class.java)) }
            .invoke(null, JSONObject().put("deep_link_value", "sports%2Ffootball")) as DeepLink
        subscribedDeepLinkListener().onDeepLinking(DeepLinkResult(deepLink, null))
        // The listener starts an activity rather than loading a page itself, so the started intent
        // is taken from the application shadow.
        val started = shadowOf(app).nextStartedActivity
        assertEquals("sports/football", started.getStringExtra("DL_VALUE"))
        // The started intent, launched: a DL_VALUE path opens under the sports URL.
        assertEquals("https://www.betting.example/sports/football$query", shadowOf(launch(started).get().webView).lastLoadedUrl)
    }

    @Test
    fun qaLauncherStoresRootUrlsAndShowsThem() {
        val qa = Intent(app, MainActivity::class.java)
            .putExtra("SPORTS_URL", "https://qa.sports.example").putExtra("CASINO_URL", "https://qa.casino.example/cis")
        val activity = launch(qa).get()
        // The QA extras become the stored root URLs, and the first page loaded is the sports root.
        assertEquals("https://qa.sports.example" to "https://qa.casino.example/cis", getSportsURL() to getCasinoURL())
        assertEquals("https://qa.sports.example$query", shadowOf(activity.webView).lastLoadedUrl)
        val shown = "Sports: https://qa.sports.example\nCasino: https://qa.casino.example/cis"
        assertTrue(shown in dialogMessages())

        // Clears the record of shown dialogs, so the next check proves that the second launch
        // showed the message itself.
        ShadowDialog.reset()
        // This launch has no URL extras, so the message can only come from the roots stored by the
        // first launch.
        launch(Intent(app, MainActivity::class.java).putExtra("SHOULD_SHOW_CURRENT_CONFIG", true))
        assertTrue(shown in dialogMessages())
    }

    @Test
    fun externalLinksOpenOutsideAndCasinoLinksOpenTheCasino() {
        val activity = launch().get()
        // Drops activities started during launch, so each later read returns the one started by
        // the step just taken.
        shadowOf(app).clearNextStartedActivities()
        activity.page.openExternalLink("help@example.com")
        idle()
        // A bare address handed to openExternalLink leaves the app as a mailto: link.
        assertEquals("mailto:help@example.com", shadowOf(app).nextStartedActivity.dataString)

        val link = "https://help.example/faq?NativeExternal=true"
        // The NativeExternal=true parameter makes the client take over the load, returning true.
        // It hands the URL, unchanged, to an outside ACTION_VIEW intent.
        assertTrue(shadowOf(activity.webView).webViewClient.shouldOverrideUrlLoading(activity.webView, request(link)))
        shadowOf(app).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW to link, it.action to it.dataString) }

        activity.page.openUrlInExternalBrowser("https://www.betting.example/casino/slots")
        idle()
        // A casino link sent to the external browser starts nothing outside the app. Instead, a
        // navigation message with actionID openCIS is sent to the page.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(activity.sent!!.startsWith("uc.channels.navigation.topics.performAction.publish({publisher: 'MobileApp'}, {\"actionID\":\"openCIS\""))
    }

    /**
     * Reads the standard message TextView of each shown dialog, skipping dialogs that have none.
     */
    private fun dialogMessages() = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    /**
     * A minimal main-frame GET with a user gesture, which is all shouldOverrideUrlLoading is given
     * here.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The listener SpectateApplication subscribed: af-android-sdk 6.13.0 is obfuscated, so it is found in the SDK's fields. */
    private fun subscribedDeepLinkListener(): DeepLinkListener {
        // An identity set, so objects with their own equals are never merged and cycles in the
        // object graph end the walk.
        val seen = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        fun find(o: Any): DeepLinkListener? {
            if (o is DeepLinkListener) return o
            // Only objects from the AppsFlyer packages are searched, and each one only once.
            if (!o.javaClass.name.startsWith("com.appsflyer") || !seen.add(o)) return null
            // Walks the class and its AppsFlyer superclasses and reads every non-static,
            // non-primitive field. It recurses depth first, and the first listener found wins.
            return generateSequence<Class<*>>(o.javaClass) { it.superclass }.takeWhile { it.name.startsWith("com.appsflyer") }
                .flatMap { it.declaredFields.asSequence() }.filter { !Modifier.isStatic(it.modifiers) && !it.type.isPrimitive }
                .firstNotNullOfOrNull { f -> f.isAccessible = true; f.get(o)?.let(::find) }
        }
        // The !! throws if no listener is reachable from the SDK singleton.
        return find(AppsFlyerLib.getInstance())!!
    }
}
