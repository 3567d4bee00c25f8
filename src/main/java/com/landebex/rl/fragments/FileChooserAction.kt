/*
 * Acts on the option picked in a file chooser. Option 0 creates an image file and launches the
 * camera with a URI from the app's file provider. Option 1 opens the picker for any image type.
 * Any other option passes null to the pending upload callback.
 */
package com.landebex.rl.fragments

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.landebex.rl.BuildConfig

internal class FileChooserAction(private val client: BaseMainWebViewFragment.SpectateChromeClient,
                        private val fragment: BaseMainWebViewFragment, private val activity: FragmentActivity
)  : (Int) -> Unit {
    override fun invoke(option: Int) {
        when (option) {
            0 -> {
                val photoFile = client.createImageFile()
                // When no image file can be created, nothing is launched and the upload gets null.
                photoFile?.also {
                    // The authority must match a file provider declared for this application id,
                    // or getUriForFile throws.
                    val uriPhotoFile = FileProvider.getUriForFile(
                        activity,
                        "${BuildConfig.APPLICATION_ID}.fileprovider",
                        it
                    )
                    fragment.takePicture.launch(uriPhotoFile)
                } ?: fragment.fileUploadCallback?.onReceiveValue(null)
            }
            1 -> {
                fragment.choosePicture.launch("image/*")
            }
            else -> fragment.fileUploadCallback?.onReceiveValue(null)
        }
    }
}
