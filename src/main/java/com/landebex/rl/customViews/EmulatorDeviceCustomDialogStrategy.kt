/*
 * Fills the dialog contract with the emulator-device title and message strings, a close-app button
 * label and an alert icon. The primary button ends the app's activities, and the secondary one
 * only dismisses the dialog.
 */
package com.landebex.rl.customViews

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import com.landebex.rl.R

class EmulatorDeviceCustomDialogStrategy  : CustomDialogProtocol
{
	override fun getTitle(dialog: DialogFragment, activity: Activity): String
	{
		return activity.resources.getString(R.string.emulator_device_dialog_title)
	}

	override fun getSubTitle(dialog: DialogFragment, activity: Activity): String
	{
		return activity.resources.getString(R.string.emulator_device_dialog_text)
	}

	override fun getPrimaryButtonAction(dialog: DialogFragment, activity: Activity): View.OnClickListener
	{
		return View.OnClickListener {
			// finishAffinity finishes this activity and every activity below it in the current
			// task that shares its affinity.
			activity.finishAffinity()
		}
	}

	override fun getSecondaryButtonAction(dialog: DialogFragment, activity: Activity): View.OnClickListener
	{
		// Only the dialog closes, and the activity keeps running.
		return View.OnClickListener { dialog.dismiss() }
	}

	override fun getPrimaryButtonText(dialog: DialogFragment, activity: Activity): String
	{
		return  activity.resources.getString(R.string.close_app)
	}

	override fun getIndicatorIcon(dialog: DialogFragment, activity: Activity): Int
	{
		return R.drawable.ic_alert
	}

	override fun shouldEnableSecondaryText(dialog: DialogFragment, activity: Activity): Boolean
	{
		return false
	}
}
