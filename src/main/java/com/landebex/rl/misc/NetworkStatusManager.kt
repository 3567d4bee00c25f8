/*
 * Tracks whether the device has an internet connection. The initial state comes from the active
 * network's capabilities, and a ReachAbility instance then pushes updates through send. The online
 * flag lives in the companion, so all instances share it. Updates only arrive between
 * registerCallback and unregisterCallback.
 */
package com.landebex.rl.misc

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Manager handling the network connection status for the application.
 */
class NetworkStatusManager(context: Context) : NetworkEvent {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var reachAbility: NetworkConnectionLifecycle? = null
    var onlineCallback: (() -> Unit)? = null

    init {
        // Set before ReachAbility is built, so the flag holds a value even if registerCallback is
        // never called.
        isOnline = getInitialConnectionStatus()
        reachAbility = ReachAbility(connectivityManager, this)
    }

    /**
     * ReachAbility calls this on every network gain or loss. The callback runs on each true
     * report, so it can run again when a second network appears.
     */
    override fun send(hasConnection: Boolean) {
        isOnline = hasConnection
        if (hasConnection) {
            // run callback once a connection is available
            onlineCallback?.invoke()
        }
    }

    /**
     * Returns false when there is no active network or the active network lacks the internet
     * capability.
     */
    private fun getInitialConnectionStatus(): Boolean {
        return connectivityManager
            .getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }

    fun registerCallback() {
        reachAbility?.register()
    }

    fun unregisterCallback() {
        reachAbility?.unregister()
    }

    companion object {
        // Indicate if the network is available.
        var isOnline = false
    }
}
