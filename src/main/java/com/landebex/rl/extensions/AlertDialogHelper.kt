/*
 * Wraps an AlertDialog.Builder. The constructor sets the title, an optional message and an
 * optional single-choice list, the button methods attach handlers, and create builds the dialog.
 * The chosen list index is kept in selected, which starts at CANCEL_CODE, so a positive tap with
 * nothing picked reports -1. Set cancelable and the buttons before calling create, because create
 * reads cancelable at that moment and builds from the builder's current settings.
 */
package com.landebex.rl.extensions

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class AlertDialogHelper(
    context: Context,
    title: Int,
    message: Int? = null,
    dataOfSingleOptions: Array<String>? = null,
) {
    var cancelable = true
    private val builder = AlertDialog.Builder(context)
    private var dialog: AlertDialog? = null
    private var selected: Int = CANCEL_CODE

    init {
        builder.apply {
            setTitle(title)
            message?.let {
                setMessage(message)
            }
            dataOfSingleOptions?.let {
                // A checked item of -1 means no option is preselected; each tap overwrites
                // selected with the tapped index.
                setSingleChoiceItems(it, -1) { _: DialogInterface, which: Int ->
                    selected = which
                }

            }
        }
    }

    fun create() = builder.setCancelable(cancelable).create().also { dialog = it }

    fun positiveButton(title: Int, func: ((selectedOption: Int) -> Unit)?) =
        builder.setPositiveButton(title) { dialogInterface: DialogInterface, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                func?.invoke(selected)
            }
            // The dialog is dismissed after the callback, whether or not a callback was given.
            dialogInterface.dismiss()
        }

    fun negativeButton(title: Int, func: (() -> Unit)?) =
        builder.setNegativeButton(title) { dialogInterface: DialogInterface, which: Int ->
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                func?.invoke()
            }
            dialogInterface.dismiss()
        }

    fun negativeButtonWithSelection(title: Int, func: ((selectedOption: Int) -> Unit)?) =
        builder.setNegativeButton(title) { dialogInterface: DialogInterface, which: Int ->
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                func?.invoke(selected)
            }
            dialogInterface.dismiss()
        }

    companion object {
        const val CANCEL_CODE = -1
    }
}
