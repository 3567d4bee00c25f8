package com.landebex.rl.viewModels

/**
 * Always sends BIOMETRIC_AUTHENTICATION paired with false on the shared jsMessageString channel.
 */
internal fun BaseMainViewModel.postBiometricAuthenticationMessage() =
    jsMessageString.setValue(JSMethods.BIOMETRIC_AUTHENTICATION to false)
