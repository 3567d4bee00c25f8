/*
 * Function object that returns the activity's default view-model provider factory on every call.
 */
package com.landebex.rl

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory{
        return activity.defaultViewModelProviderFactory

    }

}
