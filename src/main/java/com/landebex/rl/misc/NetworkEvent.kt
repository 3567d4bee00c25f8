/*
 * One callback whose boolean is true when a connection exists.
 */
package com.landebex.rl.misc

/**
 * Receives network availability changes.
 */
interface NetworkEvent {
    fun send(hasConnection: Boolean)
}
