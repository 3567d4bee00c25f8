/*
 * Two-way callback contract: one method receives the successful authentication result, the other
 * an error code with its readable message.
 */
package com.landebex.rl.biometric

import androidx.biometric.BiometricPrompt

/**
 * Receives the result of the biometric prompt shown by BiometricUtils.
 */
interface BiometricAuthListener {
    fun onBiometricAuthenticationSuccess(result: BiometricPrompt.AuthenticationResult)
    fun onBiometricAuthenticationError(errorCode: Int, errorMessage: String)
}
