/*
 * Checks the notification-permission dialog that follows a login reported by the page. Tapping the
 * secondary button stores a next-ask date one month ahead and dismisses the dialog. Moving that
 * date into the past makes the next login show the dialog again. The primary button then requests
 * POST_NOTIFICATIONS, and granting it turns on Airship user notifications and push. The dialog is
 * found by its fragment tag, and tap checks that each button dismisses it.
 */
package com.landebex.rl

import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.USE_BIOMETRIC
import android.hardware.biometrics.BiometricManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.landebex.rl.customViews.CustomDialog
import com.landebex.rl.misc.SharedPrefManager
import com.urbanairship.UAirship
import java.time.Duration
import java.util.Calendar
import kotlin.math.abs
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class NotificationPermissionJobTest {
    @Test
    fun notificationDialogWaitsAMonthAfterNotNowAndAllowSetsThePushFlags() {
        // A device without biometrics (USE_BIOMETRIC is an install-time permission there).
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(USE_BIOMETRIC)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val activity = launch().get()
        // Preference key, read from resources, under which the next-ask time is stored in
        // milliseconds.
        val nextAsk = activity.getString(R.string.push_permission_next_asking_date)
        activity.page.userLoggedIn("cid")
        idle()
        tap(activity, R.id.secondaryText)
        val monthOn = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }.timeInMillis
        // Compared within a minute, because the stored date and this one are taken from the clock
        // at slightly different moments.
        assertTrue(abs(SharedPrefManager.get(nextAsk, 0L) - monthOn) < 60_000)
        // Lets two seconds of delayed main-looper work run before checking that the dialog has not
        // come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(dialog(activity))

        // A time of 1 ms after the epoch is long past, so the next login shows the dialog again.
        SharedPrefManager.set(nextAsk, 1L)
        activity.page.userLoggedIn("cid")
        idle()
        tap(activity, R.id.primaryButton)
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), request.requestedPermissions)
        shadowOf(activity.application).grantPermissions(POST_NOTIFICATIONS)
        // Robolectric does not answer the request by itself, so the test grants the permission and
        // reports the result as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        idle()
        val push = UAirship.shared().pushManager
        assertTrue(push.userNotificationsEnabled && push.isPushEnabled)
    }

    /**
     * Null once the dialog has been dismissed or was never shown.
     */
    private fun dialog(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("NOTIFICATION_PERMISSION") as CustomDialog?

    private fun tap(activity: MainActivity, button: Int) {
        // Fails at once if the dialog is not showing.
        val shown: DialogFragment = dialog(activity)!!
        shown.requireView().findViewById<View>(button).performClick()
        idle()
        // Every button must also dismiss the dialog.
        assertNull(dialog(activity))
    }
}
