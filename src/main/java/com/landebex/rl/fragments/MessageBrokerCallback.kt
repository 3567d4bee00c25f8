package com.landebex.rl.fragments

import android.webkit.ValueCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MessageBrokerCallback(private val continuation: Continuation<String?>) : ValueCallback<String> {
    /**
     * The caller stays suspended until this runs, and it must run only once per continuation.
     */
    override fun onReceiveValue(value: String?) {
        // The received value is passed on unchanged, even when null
        continuation.resume(value)
    }
}
