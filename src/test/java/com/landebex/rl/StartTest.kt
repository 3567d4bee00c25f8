/*
 * Checks the state right after launch: only the loading screen is on top, the sports page was
 * requested with the native query parameters, the start drawer is locked closed and the nav bar is
 * visible. Once the page reports ready and the looper idles, no screens may remain.
 */
package com.landebex.rl

import androidx.drawerlayout.widget.DrawerLayout
import androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED
import android.view.Gravity
import android.view.View
import com.landebex.rl.fragments.BaseLoadingScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsLoadingOverSportsPageUntilWebAppIsReady() {
        val activity = launch().get()
        assertEquals(listOf(BaseLoadingScreenFragment.TAG), activity.screens)
        // The query ends in themeMode=2; ThemeJobTest expects a 1 there after the page has
        // reported that mode.
        assertEquals(
            "https://www.betting.example?nativeUXVersion=2&NativeOS=Android&NativeOSVersion=35&themeMode=2",
            shadowOf(activity.webView).lastLoadedUrl
        )
        assertEquals(LOCK_MODE_LOCKED_CLOSED, activity.findViewById<DrawerLayout>(R.id.drawerLayout).getDrawerLockMode(Gravity.START))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navbarView).visibility)
        // Calls the page's ready hook directly; the idle() that follows lets the removal of the
        // loading screen run before the check.
        activity.page.webAppReady()
        idle()
        assertTrue(activity.screens.isEmpty())
    }
}
