/*
 * Checks the answers to requests the page makes through activity.page. Each bet is counted in
 * shared preferences, and the second bet triggers a review request. Requests for app info, client
 * version and screen size are answered with javascript: calls to NativeInterface. Review attempts
 * are counted from PlayCore log lines, and the answers are read from activity.sent.
 */
package com.landebex.rl

import android.os.Build
import com.landebex.rl.misc.SharedPrefManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PageRequestsTest {
    @Test
    fun betsAreCountedAndTheSecondAsksForAReview() {
        val activity = launch().get()
        val betCount = { SharedPrefManager.get(activity.getString(R.string.bet_count), 0) }
        // Counts review attempts by the PlayCore log lines that mention requestInAppReview.
        val reviewRequests = { ShadowLog.getLogsForTag("PlayCore").count { it.msg.contains("requestInAppReview") } }
        activity.page.betPlaced()
        idle()
        assertEquals(1 to 0, betCount() to reviewRequests())
        activity.page.betPlaced()
        idle()
        // Robolectric has no Play Store: the request fails, so the counter is not reset.
        assertEquals(2 to 1, betCount() to reviewRequests())
        activity.page.betPlaced() // two bets reported in one turn of the page both count
        activity.page.betPlaced()
        idle()
        assertEquals(4, betCount())
    }

    @Test
    fun infoRequestsAreAnswered() {
        val activity = launch().get()
        activity.page.GetInfoForWeb()
        idle()
        val prefix = "javascript:NativeInterface.setInfoForWeb("
        assertEquals(prefix, activity.sent!!.take(prefix.length))
        // The answer is the prefix, a JSON object, then a closing parenthesis, so stripping both
        // ends leaves the JSON.
        val info = JSONObject(activity.sent!!.drop(prefix.length).dropLast(1))
        assertEquals(listOf(BuildConfig.VERSION_NAME, "Android", Build.VERSION.RELEASE),
            listOf(info["appVersion"], info["os"], info["osVersion"]))
        activity.page.GetClientVer()
        idle()
        assertEquals("javascript:NativeInterface.setClientVersion(\"${BuildConfig.VERSION_NAME}\")", activity.sent)
        activity.page.getScreenSize()
        idle()
        // 320 by 470 is Robolectric's default screen.
        assertEquals("javascript:NativeInterface.setScreenSize({\"width\":320,\"height\":470})", activity.sent)
    }
}
