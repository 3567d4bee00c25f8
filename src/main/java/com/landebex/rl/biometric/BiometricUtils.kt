/*
 * Wraps the AndroidX biometric API. It checks whether strong biometrics can authenticate, builds a
 * prompt whose callbacks run on the activity's main executor and forward errors and successes to a
 * BiometricAuthListener, and starts authentication bound to a cipher. showBiometricPrompt builds
 * the prompt text and the prompt, then picks either an encryption cipher or a decryption cipher
 * initialised with a stored token's initialization vector. The chosen cipher travels in a
 * CryptoObject, so the listener gets it back in the authentication result.
 */
package com.landebex.rl.biometric

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.landebex.rl.model.EncryptedTouchIDToken

object BiometricUtils {

    /**
     * True only when BIOMETRIC_STRONG authentication is available right now. Any other status from
     * canAuthenticate, such as no enrolled biometrics or no hardware, gives false.
     */
    fun isBiometricEnabled(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)

        return biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }

    //#region setting of biometric prompt and authentication
    private fun createBiometricPrompt(
        activity: AppCompatActivity,
        listener: BiometricAuthListener
    ): BiometricPrompt {
        // The main executor delivers callbacks on the UI thread, so the listener can update views
        // directly.
        val executor = ContextCompat.getMainExecutor(activity)

        val callback: BiometricPrompt.AuthenticationCallback =
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    listener.onBiometricAuthenticationError(errorCode, errString.toString())
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    listener.onBiometricAuthenticationSuccess(result)
                }
            }

        return BiometricPrompt(activity, executor, callback)
    }

    private fun setPromptInfo(
        title: String?,
        subtitle: String?,
        description: String?,
        negativeButtonText: String?
    ): BiometricPrompt.PromptInfo {
        // A negative button text is set because the builder rejects prompts without one when
        // device credentials are not allowed.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(title.toString())
            .setSubtitle(subtitle)
            .setDescription(description)
            .setNegativeButtonText(negativeButtonText.toString())
            .build()
    }

    fun showBiometricPrompt(
        isEncryption: Boolean,
        title: String?,
        subtitle: String?,
        description: String?,
        negativeButtonText: String?,
        activity: AppCompatActivity,
        listener: BiometricAuthListener,
        encryptedTouchIDToken: EncryptedTouchIDToken?
    ) {
        val promptInfo = setPromptInfo(title, subtitle, description, negativeButtonText)

        val biometricPrompt = BiometricUtils.createBiometricPrompt(activity, listener)

        // Encryption always asks for a new cipher. Decryption needs the stored token for its
        // initialization vector, and without a token the result is null.
        val cryptoObject = when {
            isEncryption -> {

                val cipher = CryptographyManager.getInitializedCipherForEncryption()

                cipher?.let {
                    BiometricPrompt.CryptoObject(it)
                }
            }
            !isEncryption && encryptedTouchIDToken != null -> {
                val cipher = CryptographyManager.getInitializedCipherForDecryption(encryptedTouchIDToken.initializationVector)


                cipher?.let {
                    BiometricPrompt.CryptoObject(it)
                }
            }
            else -> null
        }

        // When no cipher could be obtained, or decryption is requested without a token,
        // authenticate is never called and the listener receives no callback at all.
        cryptoObject?.let {
            biometricPrompt.authenticate(promptInfo, it)
        }
    }
    //#endregion

}
