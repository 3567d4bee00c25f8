/*
 * Persists biometric login state in shared preferences as JSON strings: an encrypted token, a flag
 * recording whether the user was asked about biometrics, and a hash kept under the CID key. The
 * caller first sets biometricTokenData in memory. encryptTokenDataAndSave then serialises it,
 * encrypts it with a cipher the caller supplies, and stores the JSON of the encrypted result,
 * which getEncryptedTouchIDToken reads back. Each getter returns null, false or an empty string
 * when nothing is stored or the stored text is not valid JSON.
 */
package com.landebex.rl.biometric

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.landebex.rl.misc.SharedPrefManager
import com.landebex.rl.model.BiometricTokenData
import com.landebex.rl.model.EncryptedTouchIDToken
import javax.crypto.Cipher
import javax.inject.Inject

class BiometricDataManager @Inject constructor(val gson: Gson) {

    companion object {
        const val ENCRYPTED_TOUCH_ID_TOKEN = "ENCRYPTED_TOUCH_ID_TOKEN"
        const val TOUCH_ID_HAS_ASKED = "TOUCH_ID_HAS_ASKED"
        const val CID_FOR_BIOMETRICS = "CID_FOR_BIOMETRICS"
    }

    /**
     * Must be set before encryptTokenDataAndSave is called; while it is null that method writes
     * nothing and returns false.
     */
    var biometricTokenData: BiometricTokenData? = null
    private var biometricsAskedData = false
    private var cidData: String = ""

    /**
     * The cipher must already be initialised for encryption. Returns true only after the encrypted
     * result has been written to preferences.
     */
    fun encryptTokenDataAndSave(cipher: Cipher): Boolean {
        biometricTokenData?.let { tokenData ->
            val tokenDataAsString = gson.toJson(tokenData)
            tokenDataAsString?.let { data ->
                val encryptedTokenData = CryptographyManager.encryptData(data, cipher)
                SharedPrefManager.set(
                    ENCRYPTED_TOUCH_ID_TOKEN,
                    gson.toJson(encryptedTokenData)
                )
                return true
            }
        }
        return false
    }

    fun getEncryptedTouchIDToken(): EncryptedTouchIDToken? {
        // An empty string stands for no stored token, so a missing key yields null rather than a
        // parse attempt.
        val storedTokenAsString = SharedPrefManager.get(ENCRYPTED_TOUCH_ID_TOKEN, "")

        if (storedTokenAsString.isEmpty())
            return null

        return try {
            gson.fromJson(
                storedTokenAsString,
                EncryptedTouchIDToken::class.java
            )
        } catch (exception: JsonSyntaxException) {
            null
        }
    }

    fun removeEncryptedTouchIDToken() {
        SharedPrefManager.remove(ENCRYPTED_TOUCH_ID_TOKEN)
    }

    fun saveBiometricsAsked(hasAsked: Boolean) {
        gson.toJson(biometricsAskedData)?.let { data ->
            SharedPrefManager.set(TOUCH_ID_HAS_ASKED, gson.toJson(hasAsked))
        }

    }

    fun getBiometricsAsked(): Boolean {
        // The flag is stored as JSON text, so a saved true comes back as the text true, and an
        // unset key falls back to the text false.
        val biometricsAskedData = SharedPrefManager.get(TOUCH_ID_HAS_ASKED, "false");

        if (biometricsAskedData.isEmpty())
            return false

        return try {
            gson.fromJson(
                biometricsAskedData,
                Boolean::class.javaPrimitiveType
            ) as Boolean
        } catch (exception: JsonSyntaxException) {
            return false
        }
    }

    fun saveCIDForBiometrics(hash: String) {
        gson.toJson(cidData)?.let { data ->
            SharedPrefManager.set(CID_FOR_BIOMETRICS, gson.toJson(hash))
        }
    }

    fun getCIDForBiometrics(): String {
        // An empty string stands for nothing stored and is returned unchanged.
        val cid = SharedPrefManager.get(CID_FOR_BIOMETRICS, "")

        if (cid.isEmpty())
            return ""

        return try {
            // The hash was saved as a JSON string literal, so parsing strips the surrounding
            // quotes; for example, abc is stored as "abc" and reads back as abc.
            gson.fromJson(
                cid,
                String::class.java
            ) as String
        } catch (exception: JsonSyntaxException) {
            return ""
        }
    }
}
