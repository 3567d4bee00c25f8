package com.landebex.rl.customViews

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Strategy contract that a dialog queries for its strings, icon resource, two click handlers and a
 * secondary-text switch. Every method receives the dialog fragment and its host activity, so
 * implementations can read resources and dismiss or end either.
 */
interface CustomDialogProtocol {

	fun getTitle(dialog: DialogFragment, activity: Activity): String
	fun getSubTitle(dialog: DialogFragment, activity: Activity): String
	fun getPrimaryButtonText(dialog: DialogFragment, activity: Activity): String

	fun getPrimaryButtonAction(dialog: DialogFragment, activity: Activity): View.OnClickListener
	fun getSecondaryButtonAction(dialog: DialogFragment, activity: Activity): View.OnClickListener
	fun getIndicatorIcon(dialog: DialogFragment, activity: Activity): Int
	fun shouldEnableSecondaryText(dialog: DialogFragment, activity: Activity): Boolean
}
