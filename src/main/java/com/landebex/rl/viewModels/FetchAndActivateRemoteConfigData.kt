/*
 * Posts one fetch-and-activate signal, paired with true, on remoteConfigData.
 */
package com.landebex.rl.viewModels

internal fun BaseMainViewModel.fetchAndActivateRemoteConfigData() {
    remoteConfigData.postValue(RemoteConfigMethods.FETCH_AND_ACTIVATED to true)
}
