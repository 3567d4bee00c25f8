/*
 * Holds one constant, FETCH_AND_ACTIVATED, which fetchAndActivateRemoteConfigData sends paired
 * with true.
 */
package com.landebex.rl.viewModels

enum class RemoteConfigMethods {
    FETCH_AND_ACTIVATED
}
