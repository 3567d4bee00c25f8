/*
 * Switches the configuration to night mode and expects the activity to publish themeMode 1 to the
 * page. It then checks that a themeMode reported by the page is carried in the query of the next
 * sports-page load.
 */
package com.landebex.rl

import android.content.res.Configuration
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeJobTest {
    @Test
    fun systemDarkModeIsPublishedAndPageThemeIsUsedByTheNextLoad() {
        val activity = launch().get()
        val night = Configuration(activity.resources.configuration).apply {
            // Clears only the night bits and sets NIGHT_YES, keeping the type bits:
            // NIGHT_NO|TYPE_NORMAL, 0x10|0x01 = 0x11, becomes 0x21.
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
        }
        // Called directly instead of through a real configuration change, so the activity is not
        // recreated.
        activity.onConfigurationChanged(night)
        idle()
        assertEquals("uc.channels.native.topics.themeModeUpdate.publish({publisher: 'MobileApp'}, {'themeMode': 1})", activity.sent)

        // The page reports the same mode that was just published; the URL checked below must carry
        // 1 in place of the 2 seen at start.
        activity.page.themeModeUpdate("""{"themeMode":1}""")
        activity.findViewById<View>(R.id.headerImage).performClick() // the drawer's logo loads the sports page
        idle()
        assertEquals(
            "https://www.betting.example?nativeUXVersion=2&NativeOS=Android&NativeOSVersion=35&themeMode=1",
            shadowOf(activity.webView).lastLoadedUrl
        )
    }
}
