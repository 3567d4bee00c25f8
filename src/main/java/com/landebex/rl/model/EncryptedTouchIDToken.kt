package com.landebex.rl.model

/**
 * Encrypted token data and the IV needed to decrypt it; stored as JSON by BiometricDataManager.
 */
class EncryptedTouchIDToken(val cipherText: ByteArray, val initializationVector: ByteArray)
