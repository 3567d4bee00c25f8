/*
 * Builds a copy of a URI with four query parameters appended: a native UX version, the OS name,
 * the SDK level and a theme mode. The UX version comes from remote config when it is non-empty,
 * otherwise from a string resource. The theme comes from a JSON string stored in shared
 * preferences, with the system theme used when nothing is stored.
 */
package com.landebex.rl.extensions

import android.content.Context
import android.net.Uri
import android.os.Build
import com.google.gson.JsonSyntaxException
import com.landebex.rl.R
import com.landebex.rl.misc.RemoteConfigManager
import com.landebex.rl.misc.SharedPrefManager
import com.landebex.rl.viewModels.MainViewModel

fun Uri.addQueryParams(context: Context?, viewModel: MainViewModel, systemTheme: String): Uri {
    val uriBuilder = this@addQueryParams.buildUpon()
    val defNativeUXVersion = context?.resources?.getString(R.string.nativeUxVersion)
    val nativeUXVersion = RemoteConfigManager().getNativeUXVersion()
    if (nativeUXVersion.isNotEmpty()) {
        uriBuilder.appendQueryParameter("nativeUXVersion", nativeUXVersion)
    } else {
        uriBuilder.appendQueryParameter("nativeUXVersion", defNativeUXVersion)
    }
    uriBuilder.appendQueryParameter("NativeOS", "Android")
    uriBuilder.appendQueryParameter("NativeOSVersion", Build.VERSION.SDK_INT.toString())
    uriBuilder.appendQueryParameter("themeMode", getTheme(viewModel, systemTheme))
    return uriBuilder.build()
}

fun getTheme(viewModel: MainViewModel, systemTheme: String): String {
    // A missing key reads as an empty string, so until a theme is saved the system theme is sent.
    val themeJson = SharedPrefManager.preferences.getString("APP_THEME", "") as String
    if (themeJson.isEmpty()) {
        return systemTheme
    }
    var theme = ""
    try {
        theme = viewModel.gson.fromJson(themeJson, String::class.java)
    } catch (e: JsonSyntaxException){
        // Malformed stored JSON gives an empty theme, not the system theme.
        return theme
    }
    return theme
}
