/*
 * Supplies the texts, an alert icon and click handlers for a rooted device dialog through
 * CustomDialogProtocol. The primary button closes the app's activities, while the secondary one
 * only dismisses the dialog.
 */
package com.landebex.rl.customViews

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import com.landebex.rl.R

class RootedDeviceCustomDialogStrategy: CustomDialogProtocol {
    override fun getTitle(dialog: DialogFragment, activity: Activity): String {
        return activity.resources.getString(R.string.rooted_device_dialog_title)
    }

    override fun getSubTitle(dialog: DialogFragment, activity: Activity): String {
        return activity.resources.getString(R.string.rooted_device_dialog_text)
    }

    override fun getPrimaryButtonAction(dialog: DialogFragment, activity: Activity): View.OnClickListener {

        return View.OnClickListener {
            // finishAffinity finishes this activity and the ones below it in the task that share
            // its affinity, so more than the dialog goes away.
            activity.finishAffinity()
        }
    }

    override fun getSecondaryButtonAction(dialog: DialogFragment, activity: Activity): View.OnClickListener {

        return View.OnClickListener {
            dialog.dismiss()
        }
    }

    override fun getPrimaryButtonText(dialog: DialogFragment, activity: Activity): String {
        return activity.resources.getString(R.string.close_app)
    }

    override fun getIndicatorIcon(dialog: DialogFragment, activity: Activity): Int {
        return R.drawable.ic_alert
    }

    /**
     * Returns false here, where the notification dialog returns true.
     */
    override fun shouldEnableSecondaryText(dialog: DialogFragment, activity: Activity): Boolean {
        return false
    }
}
