/*
 * Holds one AES key in the Android Keystore and hands out GCM ciphers for sealing a token behind
 * user authentication and reading it back. Callers first get an initialized cipher, passing the
 * saved IV when decrypting, then give that same cipher to encryptData or decryptData. The key is
 * created on first use under a fixed alias. Each key lookup stores the loaded keystore in
 * globalKeyStore, so the failure handler can delete the key and the next cipher request generates
 * a new one.
 */
package com.landebex.rl.biometric

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Log
import com.landebex.rl.misc.SharedPrefManager
import com.landebex.rl.model.EncryptedTouchIDToken
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object CryptographyManager {
    private val TAG = CryptographyManager::class.java.name

    //cryptography constants
    private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    private const val SPECTATE_BIOMETRIC_SECRET_KEY = "spectate_biometric_secret_key"

    private const val ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
    private const val ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM
    private const val ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_NONE
    /**
     * Used as the AES key length and, in decryption, as the GCM authentication tag length in bits.
     */
    private const val KEY_SIZE = 128

    private fun getCipher(): Cipher {
        val transformation = "$ENCRYPTION_ALGORITHM/$ENCRYPTION_BLOCK_MODE/$ENCRYPTION_PADDING"
        return Cipher.getInstance(transformation)
    }

    /**
     * Null until getOrCreateSecretKey first runs, replaced by a freshly loaded keystore on every
     * key lookup, and read by checkBiometricsException.
     */
    private var globalKeyStore: KeyStore? = null

    private fun getOrCreateSecretKey(keyName: String): SecretKey {

        // If Secretkey was previously created for that keyName, then grab and return it.
        globalKeyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        // The entry is read with no password, and a hit returns early, so the same key keeps
        // decrypting earlier tokens.
        globalKeyStore?.getKey(keyName, null)?.let {
            return it as SecretKey
        }

        val properties = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(keyName, properties).run {
            setBlockModes(ENCRYPTION_BLOCK_MODE)
            setEncryptionPaddings(ENCRYPTION_PADDING)
            setKeySize(KEY_SIZE)
            // With this flag set, a cipher built on the key can only be used after the user has
            // authenticated.
            setUserAuthenticationRequired(true)

            //on API 26 the key does not require user authentication
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // These setters repeat the values above, so on that version the only change is the
                // authentication flag.
                setBlockModes(ENCRYPTION_BLOCK_MODE)
                setEncryptionPaddings(ENCRYPTION_PADDING)
                setKeySize(KEY_SIZE)
                setUserAuthenticationRequired(false)
            }
            build()
        }

        val keyGenerator = KeyGenerator.getInstance(ENCRYPTION_ALGORITHM, ANDROID_KEYSTORE)
        keyGenerator.init(keyGenParameterSpec)

        return keyGenerator.generateKey()
    }

    fun getInitializedCipherForEncryption(): Cipher? {
        val cipher = getCipher()
        // Key lookup and generation sit outside the try, so their exceptions reach the caller
        // instead of the cleanup below.
        val secretKey = getOrCreateSecretKey(SPECTATE_BIOMETRIC_SECRET_KEY)

        try {
            // No IV is given, so the provider creates a new one, and encryptData reads it back
            // from cipher.iv.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        } catch (e: Exception) {
            return checkBiometricsException(e)
        }

        return cipher
    }

    fun getInitializedCipherForDecryption(initializationVector: ByteArray): Cipher? {
        val cipher = getCipher()
        val secretKey = getOrCreateSecretKey(SPECTATE_BIOMETRIC_SECRET_KEY)
        try {
            cipher.init(
                Cipher.DECRYPT_MODE,
                secretKey,
                GCMParameterSpec(KEY_SIZE, initializationVector)
            )
        } catch (e: Exception) {
            return checkBiometricsException(e)
        }
        return cipher
    }

    fun encryptData(token: String, cipher: Cipher): EncryptedTouchIDToken {
        val ciphertext = cipher.doFinal(token.toByteArray(Charset.forName("UTF-8")))

        return EncryptedTouchIDToken(
            ciphertext,
            cipher.iv
        )
    }

    fun decryptData(cipherToken: ByteArray, cipher: Cipher): String {
        val plaintext = cipher.doFinal(cipherToken)
        // Every curly brace is stripped wherever it occurs, so "{abc}" becomes "abc".
        return plaintext.toString(Charset.forName("UTF-8")).replace("{", "").replace("}", "")
    }

    /**
     * Cases are tested in order, so KeyPermanentlyInvalidatedException hits its own branch before
     * the broader InvalidKeyException. A listed type is logged, and then the saved encrypted token
     * and the key entry are deleted. Any other exception returns at once with no cleanup, and both
     * paths give the caller null.
     */
    private fun checkBiometricsException(exception: Exception): Cipher? {
        when (exception) {
            is KeyPermanentlyInvalidatedException -> {
                Log.e(TAG, "Biometric Authentication failure, due to ${exception.message}")
            }
            is CertificateException -> {
                Log.e(TAG, "Biometric Authentication failure, due to ${exception.message}")
            }
            is UnrecoverableKeyException -> {
                Log.e(TAG, "Biometric Authentication failure, due to ${exception.message}")
            }
            is InvalidKeyException -> {
                Log.e(TAG, "Biometric Authentication failure, due to ${exception.message}")
            }
            is KeyStoreException -> {
                Log.e(TAG, "Biometric Authentication failure, due to ${exception.message}")
            }
            is Exception -> {
                return null
            }
        }
        SharedPrefManager.remove(BiometricDataManager.ENCRYPTED_TOUCH_ID_TOKEN)
        globalKeyStore?.deleteEntry(SPECTATE_BIOMETRIC_SECRET_KEY)
        return null
    }

}
