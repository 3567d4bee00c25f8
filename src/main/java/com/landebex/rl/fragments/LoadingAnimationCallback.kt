/*
 * Restarts the fragment's loading animation each time it ends, posting the restart to the image
 * view so it runs after this callback returns.
 */
package com.landebex.rl.fragments

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class LoadingAnimationCallback(private val fragment: BaseLoadingScreenFragment): Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        fragment.binding.loadingScreenIV.post {
            fragment.animation?.start()
        }
    }
}
