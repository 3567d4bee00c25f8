/*
 * Tests the consent banner shown at first launch. Before a choice, push data collection is on and
 * a category receiver for C0004 is registered. Rejecting all turns off push data collection and
 * Firebase messaging auto-init and logs the category's status as 0. The receiver is registered
 * only while the activity is resumed, and a stored choice is applied at the next launch without a
 * banner.
 */
package com.landebex.rl

import android.content.DialogInterface
import com.google.firebase.messaging.FirebaseMessaging
import com.urbanairship.UAirship
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ConsentJobTest {
    /**
     * True when a MyCategoryReceiver listening for C0004 is registered on the application.
     */
    private fun categoryReceiverRegistered() = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
        .any { it.broadcastReceiver is MyCategoryReceiver && it.intentFilter.hasAction("C0004") }

    @Test
    fun bannerChoiceSetsTargetingAppliesAtNextStartAndReceiverFollowsActivity() {
        val first = launch()
        val banner = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(banner.isShowing)
        assertTrue(UAirship.shared().isDataCollectionEnabled) // consent not collected yet: targeting on
        assertTrue(categoryReceiverRegistered())

        banner.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // "Reject all"
        idle()
        assertFalse(UAirship.shared().isDataCollectionEnabled)
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled)
        assertTrue(ShadowLog.getLogsForTag("BroadcastService").any { it.msg == "Intent name: C0004 status = 0" })

        first.pause()
        assertFalse(categoryReceiverRegistered())
        first.resume()
        assertTrue(categoryReceiverRegistered())
        first.pause().stop().destroy()

        // The stored choice applies at the next start, without a banner.
        UAirship.shared().dataCollectionEnabled = true
        ShadowAlertDialog.reset()
        launch()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(UAirship.shared().isDataCollectionEnabled)
    }
}
