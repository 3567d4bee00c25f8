/*
 * Wraps one private SharedPreferences file as a process-wide key-value store with typed bracket
 * access. initialise must run first, because preferences is lateinit and any use before it throws.
 * set and get branch on the reified type to choose the matching typed call, and remove deletes one
 * key.
 */
package com.landebex.rl.misc

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

object SharedPrefManager {

    private const val PREFERENCES_FILE_NAME =  "SPECTATE_PREFERENCE"
    lateinit var preferences : SharedPreferences

    /**
     * Initialise the SharedPreferences File
     */
     fun initialise(application: Application) {
        preferences = application.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
     }

    /**
     * Save Data
     */


    inline operator fun <reified  T>set(key: String, value: T) {
        // Changes are committed with apply, so they are written asynchronously; a type outside
        // String, Boolean, Int and Long adds nothing to the edit.
        val sharedPreferences = preferences.edit()
        when (T::class) {
            String::class -> {
                sharedPreferences.putString(key, value as String)
            }
            Boolean::class -> {
                sharedPreferences.putBoolean(key, value as Boolean)
            }
            Int::class -> {
                sharedPreferences.putInt(key, value as Int)
            }
            Long::class -> {
                sharedPreferences.putLong(key, value as Long)
            }
        }
        sharedPreferences.apply()
    }

    /**
     * Get Data
     */
     inline operator fun <reified T> get (key: String, defaultValue: T): T {
        // Other types return defaultValue untouched, e.g. get<Float>(key, 1f) gives 1f.
        return when (T::class) {
            String::class -> preferences.getString(key, defaultValue as String)  as T
            Boolean::class -> preferences.getBoolean(key, defaultValue as Boolean)  as T
            Int::class -> preferences.getInt(key, defaultValue as Int)  as T
            Long::class -> preferences.getLong(key, defaultValue as Long)  as T
            else -> defaultValue as T
        }
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
