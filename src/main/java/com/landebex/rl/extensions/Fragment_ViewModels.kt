/*
 * Fetches the activity-scoped MainViewModel for a fragment, or returns null when the fragment has
 * no activity.
 */
package com.landebex.rl.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.landebex.rl.viewModels.MainViewModel

fun Fragment.getMainViewModel(): MainViewModel? {
    return activity?.let {
        ViewModelProvider(it)[MainViewModel::class.java]
    }
}
