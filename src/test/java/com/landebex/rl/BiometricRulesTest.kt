/*
 * Unit tests of the biometric storage rules, run against the test key store installed after
 * startHost. They cover CryptographyManager's encrypt and decrypt, and how its cipher setup treats
 * a bad IV compared with a key the cipher refuses. They also cover BiometricDataManager's JSON
 * storage of the encrypted token and flags, and how unreadable JSON in preferences reads back.
 * decrypt builds a decryption cipher from the token's own IV and decrypts with it.
 */
package com.landebex.rl

import com.google.gson.Gson
import com.landebex.rl.biometric.BiometricDataManager
import com.landebex.rl.biometric.BiometricDataManager.Companion.CID_FOR_BIOMETRICS
import com.landebex.rl.biometric.BiometricDataManager.Companion.ENCRYPTED_TOUCH_ID_TOKEN
import com.landebex.rl.biometric.BiometricDataManager.Companion.TOUCH_ID_HAS_ASKED
import com.landebex.rl.biometric.CryptographyManager
import com.landebex.rl.misc.SharedPrefManager
import com.landebex.rl.model.BiometricTokenData
import com.landebex.rl.model.EncryptedTouchIDToken
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BiometricRulesTest {
    /**
     * The key store alias the tests expect CryptographyManager to create and use.
     */
    private val alias = "spectate_biometric_secret_key"

    @Before
    fun setUp() {
        startHost()
        TestKeyStore.install()
    }

    private fun decrypt(token: EncryptedTouchIDToken) = CryptographyManager.decryptData(
        token.cipherText, CryptographyManager.getInitializedCipherForDecryption(token.initializationVector)!!
    )

    @Test
    fun cryptographyRoundTripDropsEveryCurlyBrace() {
        // Example: five braces, two of them inside a quoted value, all disappear, so decryption
        // keeps no brace even inside strings.
        val token = CryptographyManager.encryptData("{\"a\":\"{b}}\"}", CryptographyManager.getInitializedCipherForEncryption()!!)
        // Getting an encryption cipher is what creates the key under the alias.
        assertTrue(TestKeyStore.keys.containsKey(alias))
        assertEquals("\"a\":\"b\"", decrypt(token))
    }

    @Test
    fun keyErrorsClearTokenAndKeyOtherErrorsOnlyGiveNull() {
        // Creates the key first, so the checks below start with one present.
        CryptographyManager.getInitializedCipherForEncryption()!!
        SharedPrefManager.set(ENCRYPTED_TOUCH_ID_TOKEN, "stored")
        // A bad IV: no cipher, nothing removed.
        assertNull(CryptographyManager.getInitializedCipherForDecryption(ByteArray(0)))
        assertEquals("stored", SharedPrefManager.get(ENCRYPTED_TOUCH_ID_TOKEN, ""))
        assertTrue(TestKeyStore.keys.containsKey(alias))
        // A key the cipher refuses (InvalidKeyException): the token and the key are removed.
        TestKeyStore.keys[alias] = SecretKeySpec(ByteArray(5), "AES")
        assertNull(CryptographyManager.getInitializedCipherForEncryption())
        assertEquals("", SharedPrefManager.get(ENCRYPTED_TOUCH_ID_TOKEN, ""))
        assertFalse(TestKeyStore.keys.containsKey(alias))
    }

    @Test
    fun encryptedTokenIsStoredAsJsonAndReadBack() {
        val manager = BiometricDataManager(Gson())
        val cipher = CryptographyManager.getInitializedCipherForEncryption()!!
        // Without token data there is nothing to encrypt: false, and nothing is stored.
        assertFalse(manager.encryptTokenDataAndSave(cipher))
        assertNull(manager.getEncryptedTouchIDToken())
        manager.biometricTokenData = BiometricTokenData("cid1", "tok", 7)
        assertTrue(manager.encryptTokenDataAndSave(cipher))
        // The stored JSON reads back and decrypts to the token data's fields in order, without
        // braces.
        assertEquals("\"hashedCID\":\"cid1\",\"token\":\"tok\",\"randomNumber\":7", decrypt(manager.getEncryptedTouchIDToken()!!))
        manager.saveBiometricsAsked(true)
        manager.saveCIDForBiometrics("cid1")
        assertTrue(manager.getBiometricsAsked())
        assertEquals("cid1", manager.getCIDForBiometrics())
    }

    @Test
    fun badJsonInPreferencesReadsAsNothingStored() {
        // An unclosed brace under each key, so parsing fails for all three.
        listOf(ENCRYPTED_TOUCH_ID_TOKEN, TOUCH_ID_HAS_ASKED, CID_FOR_BIOMETRICS).forEach { SharedPrefManager.set(it, "{") }
        val manager = BiometricDataManager(Gson())
        // Each getter falls back: no token, not asked, empty CID.
        assertNull(manager.getEncryptedTouchIDToken())
        assertFalse(manager.getBiometricsAsked())
        assertEquals("", manager.getCIDForBiometrics())
    }
}
