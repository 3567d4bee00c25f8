/*
 * Invoked as a no-argument callback, it reads the regulatory URL string through the listener's
 * current context and asks the listener to open it.
 */
package com.landebex.rl.customViews.composables

import com.landebex.rl.R

internal class ButtonBasedRegulatoryHeaderRowClickListener(private val compose: CisRegulatoryHeaderCompose) :
    () -> Unit {
    override fun invoke() {
        // A null listener throws here, while a null current context skips opening.
        compose.listener!!.run {
            this.getCurrentContext()?.run {
                compose.listener?.openExternalUrl(this.getString(R.string.regulatory_cis_eighteenPlus_url))
            }
        }
    }
}
