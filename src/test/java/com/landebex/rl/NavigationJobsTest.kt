/*
 * Drives MainActivity's hamburger drawer and bottom navbar the way the page and the user would.
 * The first test opens the drawer through the page's bridge calls, then selects menu items and
 * header buttons. It checks each action by the URL loaded in the WebView or by the last message
 * sent to the page. The second test taps navbar buttons while controlling the main-looper clock,
 * to show the 200 ms debounce: every tap is logged, but a button tapped again inside the window
 * does not navigate. select dispatches a menu item the way a tap on it does.
 */
package com.landebex.rl

import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.landebex.rl.customViews.NavBarView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationJobsTest {
    private val query = "?nativeUXVersion=2&NativeOS=Android&NativeOSVersion=35&themeMode=2"

    @Test
    fun hamburgerMenuOpensFromThePageAndItsItemsAct() {
        val activity = launch().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)!!
        val nav = activity.findViewById<NavigationView>(R.id.navView)!!
        // The Deposit title must be styled text carrying exactly one colour span, because single()
        // throws when there are none or several.
        val deposit = nav.menu.getItem(DEPOSIT_MENU_ITEM_INDEX).title as Spanned
        assertEquals(ContextCompat.getColor(activity, R.color.app_yellow),
            deposit.getSpans(0, deposit.length, ForegroundColorSpan::class.java).single().foregroundColor)
        // The page's hamburger calls (@JavascriptInterface methods of the registered interface).
        activity.page.configureHamburgerMenu()
        activity.page.enableHamburgerMenu(true)
        // Runs pending main-looper work before the drawer's lock mode is read.
        idle()
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START))
        // settle lets the drawer's movement finish before its state is read. open toggles the
        // drawer, so it is only called while the drawer is closed.
        fun open() { activity.page.openOrCloseHamburgerMenu(); drawer.settle(); assertTrue(drawer.isDrawerOpen(Gravity.START)) }
        fun closed() { drawer.settle(); assertFalse(drawer.isDrawerOpen(Gravity.START)) }

        open()
        nav.select("Promotions")
        // Promotions is a page load in the WebView, under the sports root with the usual suffix.
        assertEquals("https://www.betting.example/promotions$query", shadowOf(activity.webView).lastLoadedUrl)
        nav.select("Deposit")
        closed()
        // Deposit loads no page. It sends a cashier message to the page and closes the drawer.
        assertTrue(activity.sent!!.startsWith("uc.channels.payments.topics.CTA_Cashier_Open.publish("))
        open()
        nav.select("Football")
        closed()
        // A sport item asks the page to route by its code, football, instead of loading a URL.
        assertEquals("uc.channels.router.topics.NavigateByCode.publish({publisher: 'MobileApp'}, {\"url\":\"football\"})", activity.sent)

        val header = nav.getHeaderView(0)
        header.findViewById<View>(R.id.headerImage).performClick()
        // The header image loads the sports root itself.
        assertEquals("https://www.betting.example$query", shadowOf(activity.webView).lastLoadedUrl)
        open()
        // The close button, the back arrow and system back must each close an open drawer.
        header.findViewById<View>(R.id.headerCloseButton).performClick()
        closed()
        open()
        header.findViewById<View>(R.id.imgHeaderBackButton).performClick()
        closed()
        open()
        @Suppress("DEPRECATION") activity.onBackPressed()
        closed()
        // Back with the drawer open only closes the drawer and does not finish the activity.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun navbarTapsNavigateDebouncedAndAreLogged() {
        val activity = launch().get()
        val bar = activity.findViewById<NavBarView>(R.id.navbarView)!!
        // The expected labels in order; the indices passed to tap below follow this order.
        assertEquals(listOf("Home", "Live", "Bet feed", "Offers", "Casino"),
            bar.buttons.map { it.findViewById<TextView>(R.id.title).text.toString() })
        val logged = mutableListOf<String>()
        // Keeps the second element of each emitted pair, the logged event name. observeForever
        // needs no lifecycle owner.
        activity.page.logEventClick.observeForever { logged += it.second }
        fun tap(index: Int) = bar.buttons[index].findViewById<View>(R.id.navBarButton).performClick().also { idle() }
        // Advances the main-looper clock by 250 ms, past the 200 ms debounce window.
        fun wait() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))

        // Without this wait, the first tap would fall inside the debounce window.
        wait() // Robolectric's clock starts at 100 ms, inside the first tap's debounce window.
        tap(1)
        assertEquals("https://www.betting.example/live$query", shadowOf(activity.webView).lastLoadedUrl)
        // A different button tapped straight after still navigates, so the window is kept per
        // button.
        tap(3)
        assertEquals("https://www.betting.example/promotions$query", shadowOf(activity.webView).lastLoadedUrl)
        tap(1) // the same button again within 200 ms: logged, not followed
        assertEquals("https://www.betting.example/promotions$query", shadowOf(activity.webView).lastLoadedUrl)
        wait()
        tap(0)
        assertEquals("https://www.betting.example$query", shadowOf(activity.webView).lastLoadedUrl)
        // Casino sends an openCIS action to the page instead of loading a URL.
        tap(4)
        assertTrue(activity.sent!!.startsWith("uc.channels.navigation.topics.performAction.publish({publisher: 'MobileApp'}, {\"actionID\":\"openCIS\""))
        // All five taps are logged, including the one that was debounced.
        assertEquals(listOf("LiveNow", "Promotion", "LiveNow", "Home", "Casino"), logged)

        activity.page.showBottomBar(false)
        idle()
        // Hiding uses GONE, so the bar also gives up its layout space.
        assertEquals(View.GONE, bar.visibility)
        activity.page.showBottomBar(true)
        idle()
        assertEquals(View.VISIBLE, bar.visibility)
    }

    /** Taps a menu item by title, the way NavigationView's menu dispatches it. */
    private fun NavigationView.select(title: String) {
        // Matches on the title text; first throws if no item has that title.
        val item = menu.children.first { it.title.toString() == title }
        // Runs the menu's item-selected handling just as a tap on the item would, with no flags.
        menu.performIdentifierAction(item.itemId, 0)
        idle()
    }
}
