package com.landebex.rl.extensions

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.landebex.rl.R
import com.landebex.rl.misc.PermissionUtils

fun Activity.alert(
    @StringRes title: Int,
    @StringRes message: Int? = null,
    options: Array<String>? = null,
    func: AlertDialogHelper.() -> Unit
): AlertDialog {
    val dialog = AlertDialogHelper(this, title, message, options)
    // Buttons and cancelable are set here, before create() builds the dialog.
    func(dialog)
    // Returned unshown; the caller decides when to call show().
    return dialog.create()
}

/**
 * It shows a dialog with a list of options to select and passes the selected option to okBlock
 */
fun Activity.openFileChooserOptions(
    @StringRes title: Int,
    options: Array<String>,
    okBlock: ((selectedOption: Int?) -> Unit)? = null
) = AlertDialogHelper(this, title, dataOfSingleOptions = options).also {
    // Back press and outside taps are ignored, so the user must answer with a button.
    it.cancelable = false
    it.positiveButton(R.string.ok) { selected -> okBlock?.invoke(selected) }
    // Cancel reports -1, the same value OK gives when no option was picked.
    it.negativeButtonWithSelection(R.string.cancel) { okBlock?.invoke(AlertDialogHelper.CANCEL_CODE) }
}.create()

/**
 * Dialog that leads to the app settings when the permission can no longer be requested
 * because never ask again was selected
 */
fun Activity.permissionDialogForNeverAskAgain(
    settingLauncher: ActivityResultLauncher<Intent>,
    @StringRes title: Int,
    @StringRes message: Int,
    cancelBlock: (() -> Unit)? = null
): AlertDialog {
    return AlertDialogHelper(this, title, message).apply {
        cancelable = false
        positiveButton(R.string.open_settings) {
            Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // A package-scheme URI with this app's name opens this app's own details page.
                data = Uri.fromParts("package", packageName, null)
                settingLauncher.launch(this)
            }
        }
        negativeButton(R.string.cancel) { cancelBlock?.invoke() }
    }.create()
}

/**
 * check permission before using the intent
 * @param permission pass permission which you want to ask
 * @param titleInDialog dialog title shown when the permission is required and never ask again was selected
 * @param  messageInDialog dialog message shown when the permission is required and never ask again was selected
 * @param cancelBlock called when the settings dialog is cancelled
 *
 * @return granted or not
 */
fun Activity.permissionCheck(
    launcher: ActivityResultLauncher<String>,
    settingLauncher: ActivityResultLauncher<Intent>,
    permission: String,
    @StringRes titleInDialog: Int,
    @StringRes messageInDialog: Int,
    cancelBlock: (() -> Unit)? = null

): Boolean {
    // Returns true only when already granted; otherwise it prompts or shows the settings dialog
    // and returns false, so the result comes back through the launchers.
    return if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
        // After never ask again, the system denies without showing a prompt, so the user is sent
        // to settings instead.
        if (PermissionUtils.neverAskAgainSelected(this, permission))
            permissionDialogForNeverAskAgain(
                settingLauncher, titleInDialog, messageInDialog, cancelBlock
            ).show()
        else
            launcher.launch(permission)
        false
    } else true
}
