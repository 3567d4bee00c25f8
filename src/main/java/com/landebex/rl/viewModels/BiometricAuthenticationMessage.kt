package com.landebex.rl.viewModels

/**
 * Always posts BIOMETRIC_AUTHENTICATION paired with false on the shared jsMessageString channel.
 */
internal fun BaseMainViewModel.postBiometricAuthenticationMessage() =
    jsMessageString.postValue(JSMethods.BIOMETRIC_AUTHENTICATION to false)
