/*
 * Watches Wi-Fi and cellular networks that have the internet capability and tells its delegate,
 * through send, whether at least one such network is up. register must be called before any
 * reports arrive, and unregister stops them.
 */
package com.landebex.rl.misc

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Class providing mechanism of tracking network status. Currently properly working only for WIFI
 * and cellular networks.
 */
internal class ReachAbility(
    val connectivityManager: ConnectivityManager,
    val delegate: NetworkEvent
) : NetworkConnectionLifecycle {

    private val callback = object : ConnectivityManager.NetworkCallback() {

        // Keeps each network only once, so a repeated onAvailable cannot inflate the list. For
        // example, losing Wi-Fi while cellular stays up still sends true.
        private val activeNetworks = mutableListOf<Network>()

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            if (!activeNetworks.contains(network)) {
                activeNetworks.add(network)
            }
            delegate.send(activeNetworks.isNotEmpty())
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            activeNetworks.removeAll { it == network }
            delegate.send(activeNetworks.isNotEmpty())
        }
    }

    override fun register() {
        // The transport types are combined with OR, so either Wi-Fi or cellular matches, while the
        // internet capability is always required.
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(networkRequest, callback)
    }

    override fun unregister() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
