/*
 * XORs each character code with the key string's hash code. Applying it twice with the same key
 * restores the input.
 */
package com.landebex.rl.misc

object XOREncryption {
    fun encryptDecrypt(inputString: String, xork: String): String {
      var n = inputString.length
      // Each character is XORed with the key's hash code
      var output = ""
      for (i in 0 until n) {
        output += (inputString[i].code xor xork.hashCode())
            .toChar()
      }
      return output
    }
  }
