/*
 * install() puts in a fresh provider and empties the shared map. It must therefore run before the
 * code under test asks for the keystore or the generator, and it gives each test an empty set of
 * keys. JCA builds Store and Generator from the class names the provider registers. Generator
 * files each new key in the map under the alias from its last init, and Store answers lookups,
 * listings and deletes from that same map. Only key entries exist: certificate queries answer
 * nothing, and other entry kinds are refused.
 */
package com.landebex.rl

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Test stand-in for the device's Android keystore, which Robolectric lacks: a security provider named
 * "AndroidKeyStore" whose AES keys are kept in memory under their KeyGenParameterSpec alias.
 */
object TestKeyStore {
    /**
     * The one map used by Store, Generator and every provider installed; it is a plain HashMap, so
     * access is not synchronized.
     */
    val keys = HashMap<String, Key>()

    fun install() {
        keys.clear()
        // Removing first makes install repeatable: addProvider does nothing when a provider of
        // that name is already present, so the old one would stay.
        Security.removeProvider("AndroidKeyStore")
        // addProvider appends at the end of the preference order, so these classes are reached
        // when a lookup names this provider.
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "in-memory test keystore") {
            init {
                // JCA maps type.algorithm to a class name and instantiates it by reflection, so
                // Store and Generator need public no-argument constructors.
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyGenerator.AES", Generator::class.java.name)
            }
        })
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; an alias that was never set gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineSize() = keys.size
        /**
         * Load and store do nothing: entries live only in the map and vanish when install clears
         * it.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        /**
         * Every certificate query reports no certificate, since only keys are ever stored.
         */
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) { keys[alias] = key }
        /**
         * Raw encoded keys and certificate entries are refused with an exception.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
    }

    class Generator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any other spec type makes the cast throw ClassCastException, so init must receive a
            // KeyGenParameterSpec; its alias names where the next key goes.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        /**
         * Inits without a spec are refused, as they would leave no alias to file the key under.
         */
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        /**
         * Takes 128-bit key material from a default AES KeyGenerator, then stores it under the
         * alias of the last init; a second key for the same alias replaces the first.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES").apply { init(128) }.generateKey().also { keys[alias] = it }
    }
}
