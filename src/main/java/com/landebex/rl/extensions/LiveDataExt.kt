/*
 * Adds LiveData helpers. observe skips null values before calling the action. emit sets a value
 * only on a MutableLiveData and fails the require check otherwise.
 */
package com.landebex.rl.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

inline fun <T> LifecycleOwner.observe(liveData: LiveData<T?>, crossinline action: (t: T) -> Unit) =
    liveData.observe(this, Observer {
        if (it != null) {
            action(it)
        }
    })

inline fun <T> LiveData<T>.emit(value: T) {
    require(this is MutableLiveData) { "$this isn't a valid MutableLiveData instance" }
    setValue(value)
}
