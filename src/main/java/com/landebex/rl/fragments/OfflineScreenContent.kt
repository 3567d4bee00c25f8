/*
 * Emits the offline screen for the fragment. When the listener supplies a context, three strings
 * are read from resources and a new OfflineScreenCompose is built and stored on the fragment. Its
 * composable is then emitted. With no listener or context, nothing is shown.
 */
package com.landebex.rl.fragments

import androidx.compose.runtime.Composable
import com.landebex.rl.R
import com.landebex.rl.customViews.OfflineScreenCompose

class OfflineScreenContent(private val fragment: OfflineScreenFragment) {

    @Composable
    fun Content() {
        val currentContext = fragment.listener?.getCurrentContext()
        currentContext?.let {
            val offlineDescription = currentContext.resources.getString(R.string.offline_description)
            val sportLogoDesc = currentContext.resources.getString(R.string.sport_logo_desc)
            val reloadNow = currentContext.resources.getString(R.string.reload_now)

            // A new instance replaces the stored one on every recomposition of Content.
            fragment.composable = OfflineScreenCompose(
                offlineDescription,
                sportLogoDesc,
                reloadNow,
                fragment.listener
            )
            fragment.composable?.OfflineScreenComposable()
        }
    }

}
