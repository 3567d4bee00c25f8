/*
 * Concrete BaseOfflineScreenCompose that forwards description, logo description, reload button
 * text and optional listener unchanged to its base.
 */
package com.landebex.rl.customViews

import com.landebex.rl.OnFragmentInteractionListener
import com.landebex.rl.customViews.composables.BaseOfflineScreenCompose

class OfflineScreenCompose(description: String, logoDescription: String, reloadButtonText: String, listener: OnFragmentInteractionListener?):
    BaseOfflineScreenCompose(description, logoDescription, reloadButtonText, listener)
