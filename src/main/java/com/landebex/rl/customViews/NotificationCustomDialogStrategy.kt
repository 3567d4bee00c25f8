/*
 * Supplies the texts, bell icon and click handlers for a dialog asking the user to allow push
 * notifications, through CustomDialogProtocol. The primary button asks BaseMainActivity to request
 * the permission, but only on Android 13 (Tiramisu) and later, then dismisses. The secondary
 * button stores a time one month ahead under push_permission_next_asking_date in
 * SharedPrefManager's preferences, then dismisses.
 */
package com.landebex.rl.customViews

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.fragment.app.DialogFragment
import com.landebex.rl.BaseMainActivity
import com.landebex.rl.R
import com.landebex.rl.misc.SharedPrefManager
import java.util.Calendar

class NotificationCustomDialogStrategy: CustomDialogProtocol {
    override fun getTitle(dialog: DialogFragment, activity: Activity): String {
        return activity.resources.getString(R.string.allow_notification_btn_text)
    }

    override fun getSubTitle(dialog: DialogFragment, activity: Activity): String {
        return activity.resources.getString(R.string.notification_permission_dialog_text)
    }

    override fun getPrimaryButtonAction(dialog: DialogFragment, activity: Activity): View.OnClickListener {

        // The cast runs when the listener is built, so a host that is not a BaseMainActivity
        // throws ClassCastException before any click.
        val baseMainActivity = activity as BaseMainActivity

        return View.OnClickListener {
            // Below Tiramisu a click only dismisses the dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                openNotificationSettings(baseMainActivity)
            }

            dialog.dismiss()
        }
    }

    override fun getSecondaryButtonAction(dialog: DialogFragment, activity: Activity): View.OnClickListener {

        return View.OnClickListener {

            setNextPushPermissionAskingDate()

            dialog.dismiss()
        }
    }

    private fun setNextPushPermissionAskingDate() {
        val calendar = Calendar.getInstance()
        // Calendar.add clamps the day to the target month's length, so from the 31st of a month
        // the result can land on the 30th or earlier.
        calendar.add(Calendar.MONTH, 1)

        val editor = SharedPrefManager.preferences.edit()
        // Stored as epoch milliseconds in the default time zone's calendar, one month from the
        // tap.
        editor.putLong("push_permission_next_asking_date", calendar.timeInMillis)
        // apply saves asynchronously, so the dialog is dismissed without waiting for the disk
        // write.
        editor.apply()
    }

    override fun getPrimaryButtonText(dialog: DialogFragment, activity: Activity): String {
        return activity.resources.getString(R.string.allow_notification_btn_text)
    }

    override fun getIndicatorIcon(dialog: DialogFragment, activity: Activity): Int {
        return R.drawable.ic_bell
    }

    override fun shouldEnableSecondaryText(dialog: DialogFragment, activity: Activity): Boolean {
        return true
    }

    private fun openNotificationSettings(activity: BaseMainActivity) {
        activity.requestPushNotificationPermission()
    }
}
