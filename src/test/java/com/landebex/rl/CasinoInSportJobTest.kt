/*
 * Robolectric tests of the casino web view that opens inside the sports app. open feeds the page
 * an auto-login result for the openCIS action and checks that the casino web view and both header
 * Compose views show. assertClosed checks that the main web view is back and whether the casino
 * view was destroyed (last URL about:blank) or only hidden with the casino URL kept. The first
 * test covers the headers, drawer and back navigation inside a game; the second lists which events
 * close the casino and which of them also destroy it.
 */
package com.landebex.rl

import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.drawerlayout.widget.DrawerLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

private const val CASINO_URL = "https://casino.example/cis/slots?session=1"
/**
 * The auto-login result; its url is what the casino web view loads.
 */
private const val AUTO_LOGIN = """{"actionID":"openCIS","correlationID":"0","resultData":{"url":"$CASINO_URL","relativeUrl":"/slots","queryObject":{"BrandId":"1"}}}"""

@RunWith(RobolectricTestRunner::class)
class CasinoInSportJobTest {
    @Test
    fun autoLoginResultOpensCasinoWithItsHeadersAndBackLeavesAGame() {
        val activity = launch().get()
        activity.page.webAppReady()
        open(activity)
        // While the casino shows, the main web view is hidden.
        assertEquals(View.GONE, activity.webView.visibility)
        assertEquals(CASINO_URL, shadowOf(activity.casinoWebView).lastLoadedUrl)
        val header = activity.findViewById<ComposeView>(R.id.cisHeaderComposeView)
        // The open-bets count from the page appears in the header as the label 3.
        activity.page.betsUpdate("""{"NumberOfOpenBets":3}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // Compose recomposes on the next frame
        assertTrue(header.labels().containsAll(listOf("Header Brand Logo", "My Account Icon", "My Bets", "3", "Hamburger Menu")))

        // Tapping the regulatory header starts an activity whose data is the eighteen-plus URL
        // resource.
        activity.findViewById<ComposeView>(R.id.cisRegulatoryHeaderComposeView).click()
        assertEquals(activity.getString(R.string.regulatory_cis_eighteenPlus_url), shadowOf(activity).nextStartedActivity.dataString)
        header.click("Hamburger Menu")
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The drawer only finishes opening once its slide is stepped through.
        drawer.settle()
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        drawer.closeDrawer(Gravity.START, false)

        // Hiding the casino navbar hides both the header and the navbar view.
        activity.page.showCasinoNavbar(false)
        idle()
        assertEquals(View.GONE, header.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.navbarView).visibility)
        // Back with the navbar hidden does not close the casino: it shows the header again and
        // loads another page in the casino view.
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertEquals(View.VISIBLE, header.visibility)
        assertEquals("https://www.games-portal.example/cis/slots", shadowOf(activity.casinoWebView).lastLoadedUrl)

        // The account icon destroys the casino and asks the page to show its user area.
        header.click("My Account Icon")
        assertClosed(activity, destroyed = true)
        assertEquals("uc.channels.ui.topics.toggleUserArea.publish({publisher: 'MobileApp'},{visible:true})", activity.sent)
    }

    @Test
    fun backKicksPlayerStateAndUcActionsCloseTheCasino() {
        val activity = launch().get()
        open(activity)
        // Back with no game open destroys the casino.
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertClosed(activity, destroyed = true)

        open(activity)
        // A refresh-token failure hides the casino without destroying it and resends the openCIS
        // action to the page.
        activity.page.onUserKicked(BaseMainActivity.REFRESH_TOKEN_FAILED)
        idle()
        assertClosed(activity, destroyed = false)
        assertTrue(activity.sent!!.startsWith("uc.channels.navigation.topics.performAction.publish({publisher: 'MobileApp'}, {\"actionID\":\"openCIS\""))

        open(activity)
        // A user logout destroys it.
        activity.page.onUserKicked(BaseMainActivity.USER_LOGOUT)
        idle()
        assertClosed(activity, destroyed = true)

        open(activity)
        // A player state of false hides it without destroying.
        activity.page.setPlayerState(false)
        idle()
        assertClosed(activity, destroyed = false)

        open(activity)
        // Any other UC action destroys the casino and is passed to the page unchanged.
        activity.page.performUCAction("""{"actionID":"deposit","correlationID":"1"}""")
        idle()
        assertClosed(activity, destroyed = true)
        assertEquals("uc.channels.navigation.topics.performAction.publish({publisher: 'MobileApp'}, {\"actionID\":\"deposit\",\"correlationID\":\"1\"})", activity.sent)
    }

    private fun open(activity: MainActivity) {
        activity.page.performActionResult(AUTO_LOGIN)
        idle()
        assertEquals(View.VISIBLE, activity.casinoWebView.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cisHeaderComposeView).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cisRegulatoryHeaderComposeView).visibility)
    }

    private fun assertClosed(activity: MainActivity, destroyed: Boolean) {
        assertEquals(View.GONE, activity.casinoWebView.visibility)
        assertEquals(View.VISIBLE, activity.webView.visibility)
        assertEquals(if (destroyed) "about:blank" else CASINO_URL, shadowOf(activity.casinoWebView).lastLoadedUrl)
    }
}
