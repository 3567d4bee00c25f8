/*
 * Reads the app's language and country from shared preferences, with build constants as the
 * fallback, and builds a context whose resources use a chosen language. countryCode reads a stored
 * country even on single-language builds, so resetCountryIfSelected is what keeps it equal to
 * BuildConfig.COUNTRY_CODE there.
 */
package com.landebex.rl.misc

import android.content.Context
import android.content.res.Configuration
import com.landebex.rl.BuildConfig
import java.util.Locale

/**
 * Language and country of the app. Only a multi-language build reads a user's choice from the
 * preferences; otherwise the build's LANG and COUNTRY_CODE apply.
 */
object LanguageManager {

    private const val SELECTED_LANGUAGE = "SELECTED_LANGUAGE"
    private const val SELECTED_COUNTRY = "SELECTED_COUNTRY"

    /**
     * With no stored country this is BuildConfig.COUNTRY_CODE.
     */
    val countryCode: String
        get() = SharedPrefManager.preferences.getString(SELECTED_COUNTRY, null) ?: BuildConfig.COUNTRY_CODE

    fun isCountrySelected(): Boolean = SharedPrefManager.preferences.contains(SELECTED_COUNTRY)

    /**
     * A stored country only applies to multi-language builds; any other build drops it.
     */
    fun resetCountryIfSelected() {
        if (!BuildConfig.MULTI_LANGUAGE_SUPPORT && isCountrySelected()) {
            SharedPrefManager.remove(SELECTED_COUNTRY)
        }
    }

    fun getLanguageCode(): String {
        // Single-language builds ignore any stored language.
        if (!BuildConfig.MULTI_LANGUAGE_SUPPORT) return BuildConfig.LANG
        return SharedPrefManager.preferences.getString(SELECTED_LANGUAGE, null) ?: BuildConfig.LANG
    }

    /**
     * Returns a context whose resources use the given language, or null without a context.
     */
    fun setAppLocale(context: Context?, languageCode: String): Context? {
        if (context == null) return null
        val locale = Locale(languageCode)
        // Also changes the process-wide default locale, so later locale-dependent formatting
        // anywhere in the app follows it, not just this context.
        Locale.setDefault(locale)
        // Works on a copy, so the given context's configuration stays unchanged and only the
        // returned context carries the new locale.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
