/*
 * Handles intents from a QA launcher that can show the current root URLs, reset the app, or
 * override the sports and casino root URLs. processQALauncherIntent checks the show flag first,
 * then the reset flag, then the URL extras. The URLs are kept in SharedPrefManager preferences and
 * read back by getSportsURL and getCasinoURL, which fall back to built-in defaults. Results are
 * shown to the user in a simple alert dialog.
 */
package com.landebex.rl.misc

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.landebex.rl.R

const val CASINO_URL_PREFERENCE_KEY = "casino_root_url"
const val SPORTS_URL_PREFERENCE_KEY = "main_root_url"
const val RESET_APP_FROM_QA_LAUNCHER_KEY = "SHOULD_RESET_CURRENT_CONFIG"
const val SHOW_CONFIG_FROM_QA_LAUNCHER_KEY = "SHOULD_SHOW_CURRENT_CONFIG"
const val CASINO_URL_FROM_QA_LAUNCHER_KEY = "CASINO_URL"
const val SPORTS_URL_FROM_QA_LAUNCHER_KEY = "SPORTS_URL"

fun processQALauncherIntent(intent: Intent, activity: Activity): String? {
    val shouldShowCurrentConfig = intent.getBooleanExtra(SHOW_CONFIG_FROM_QA_LAUNCHER_KEY, false)
    val shouldResetConfig = intent.getBooleanExtra(RESET_APP_FROM_QA_LAUNCHER_KEY, false)
    // Show takes priority over reset when both flags are set. Both branches return null, so the
    // caller gets no URL.
    return if (shouldShowCurrentConfig) {
        handleShowConfigurationRequest(activity = activity)
        null
    } else if (shouldResetConfig) {
        handleResetAppRequest(activity = activity)
        null
    } else {
        handleURLChangeRequest(intent, activity)
    }
}

private const val PM_CLEAR = "pm clear "

/**
 * Runs a shell command that clears this package's data. Any failure is only printed, so the caller
 * gets no signal.
 */
fun handleResetAppRequest(activity: Activity) {
    try {
        val packageName = activity.applicationContext.packageName
        Runtime.getRuntime().exec(PM_CLEAR + packageName)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

private fun handleShowConfigurationRequest(activity: Activity) {
    val appName = activity.resources.getString(R.string.app_name)
    val subtitle = activity.resources.getString(R.string.qa_launcher_info_title)
    val title = activity.getString(R.string.qa_launcher_alert_title, appName, subtitle)
    val message =
        activity.getString(R.string.qa_launcher_url_message, getSportsURL(), getCasinoURL())
    showAlert(activity, title, message)
}

/**
 * Both extras must be present for anything to be saved, and then the sports URL is returned. If
 * either is missing, nothing is saved or shown, and the sports extra, possibly null, is returned.
 */
private fun handleURLChangeRequest(intent: Intent, activity: Activity): String? {
    val sportsURL = intent.getStringExtra(SPORTS_URL_FROM_QA_LAUNCHER_KEY)
    val casinoURL = intent.getStringExtra(CASINO_URL_FROM_QA_LAUNCHER_KEY)
    return if (sportsURL != null && casinoURL != null) {
        // apply writes to disk asynchronously, but the in-memory value updates at once, so
        // getSportsURL called right after reads the new URL.
        val mainRootEditor = SharedPrefManager.preferences.edit()
        mainRootEditor.putString(SPORTS_URL_PREFERENCE_KEY, sportsURL)
        mainRootEditor.apply()

        val casinoRootEditor = SharedPrefManager.preferences.edit()
        casinoRootEditor.putString(CASINO_URL_PREFERENCE_KEY, casinoURL)
        casinoRootEditor.apply()

        val appName = activity.resources.getString(R.string.app_name)
        val subtitle = activity.resources.getString(R.string.qa_launcher_change_url_title)
        val title = activity.getString(R.string.qa_launcher_alert_title, appName, subtitle)
        val message = activity.getString(R.string.qa_launcher_url_message, sportsURL, casinoURL)
        showAlert(activity, title, message)
        sportsURL
    } else {
        sportsURL
    }
}

/**
 * Falls back to the built-in default when no URL has been stored.
 */
fun getSportsURL(): String {
    return SharedPrefManager.preferences.getString(
        SPORTS_URL_PREFERENCE_KEY, "https://www.betting.example"
    )!!
}

fun getCasinoURL(): String {
    return SharedPrefManager.preferences.getString(
        CASINO_URL_PREFERENCE_KEY, "https://www.games.example/cis"
    )!!
}

private fun showAlert(activity: Activity, title: String, message: String) {
    val alert = AlertDialog.Builder(activity)
    alert.setTitle(title)
    alert.setMessage(message)
    alert.setNeutralButton(activity.resources.getString(R.string.ok)) { dialog, _ ->
        dialog.dismiss()
    }
    alert.show()
}
