/*
 * Tests the web chrome client's file chooser in both web views: the page's request opens a dialog
 * listing Camera and Gallery, and the choice decides what the page's callback gets. Camera starts
 * an image-capture intent whose output URI comes from the app's file provider and answers with
 * that URI. Gallery starts a get-content intent and answers with the picked URI, and Cancel
 * answers null. received records every call to the callback, so its size shows each request was
 * answered once.
 */
package com.landebex.rl

import android.app.Activity.RESULT_OK
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FileUploadJobTest {
    @Test
    fun fileChooserGivesThePageAPhotoUriThePickedContentOrNull() {
        val activity = launch().get()
        val received = mutableListOf<List<Uri>?>()
        val upload = ValueCallback<Array<Uri>?> { received += it?.toList() }

        choose(activity.webView, upload, option = 0)
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        @Suppress("DEPRECATION")
        val photo = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.es888sport.rl.fileprovider", photo.authority)
        shadowOf(activity).receiveResult(camera, RESULT_OK, Intent())
        idle()
        assertEquals(listOf(photo), received.last())

        choose(activity.casinoWebView, upload, option = 1)
        val gallery = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        val picked = Uri.parse("content://media/external/images/media/42")
        shadowOf(activity).receiveResult(gallery, RESULT_OK, Intent().setData(picked))
        idle()
        assertEquals(listOf(picked), received.last())

        choose(activity.webView, upload, option = null)
        // Cancel still answers the callback, with null.
        assertEquals(3, received.size)
        assertNull(received.last())
    }

    /** The page asks for a file; the user picks an option of the chooser and taps OK, or taps Cancel (null). */
    private fun choose(webView: WebView, upload: ValueCallback<Array<Uri>?>, option: Int?) {
        @Suppress("UNCHECKED_CAST")
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, upload as ValueCallback<Array<Uri>>, Params))
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Checks the dialog offers the two options in this order.
        assertEquals(listOf("Camera", "Gallery"), (0..1).map { dialog.listView.adapter.getItem(it) })
        if (option == null) {
            dialog.getButton(BUTTON_NEGATIVE).performClick()
        } else {
            // Selects the item, then confirms with OK.
            dialog.listView.performItemClick(null, option, option.toLong())
            dialog.getButton(BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    /**
     * Minimal chooser parameters: single-file open, image types only, no capture.
     */
    private object Params : FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }
}
