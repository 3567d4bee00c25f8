/*
 * Two no-argument calls for starting and stopping; nothing here enforces their order.
 */
package com.landebex.rl.misc

/**
 * Starts and stops tracking the network status.
 */
interface NetworkConnectionLifecycle {
    fun register()
    fun unregister()
}
