/*
 * Application class that prepares shared services before any activity runs. It initialises
 * SharedPrefManager, gets the Firebase Analytics instance and starts AppsFlyer with a key built at
 * runtime. Deep links found by AppsFlyer are URL-decoded and launched into MainActivity as the
 * DL_VALUE extra. Conversion data is kept as JSON text.
 */
package com.landebex.rl

import android.app.Application
import android.content.Intent
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.landebex.rl.misc.AFConversionListener
import com.landebex.rl.misc.SharedPrefManager
import com.landebex.rl.misc.XOREncryption
import dagger.hilt.android.HiltAndroidApp
import java.net.URLDecoder
import org.json.JSONObject

@HiltAndroidApp(Application::class)
class SpectateApplication : Hilt_SpectateApplication() {

    /**
     * Empty until AppsFlyer reports conversion data. Only this class can write it.
     */
    var conversionData: String = ""
        private set

    override fun onCreate() {
        super.onCreate()
        SharedPrefManager.initialise(this)
        FirebaseAnalytics.getInstance(this)
        setupAppFlyer(appsFlyerKey)
    }

    private fun setupAppFlyer(appsFlyerConfigKey: String) {
        val appFlyer = AppsFlyerLib.getInstance()
        appFlyer.setDebugLog(false)

        // Registered before init and start. Only FOUND results with a non-null deep link value
        // open a page.
        appFlyer.subscribeForDeepLink {
            if (it.status == DeepLinkResult.Status.FOUND) {
                val deepLinkStr: String? = it.deepLink?.deepLinkValue

                if (deepLinkStr != null) {
                    val jsonDl = URLDecoder.decode(deepLinkStr, "UTF-8")
                    goToPage(jsonDl)
                }
            }
        }

        appFlyer.init(appsFlyerConfigKey, AFConversionListener { setConversionData(it) }, this)
        appFlyer.start(this)
    }

    // go to page after clicking on link
    private fun goToPage(page: String) {
        Intent(applicationContext, MainActivity::class.java).also { intent ->
            intent.putExtra(BaseMainActivity.DL_VALUE, page)
            // CLEAR_TASK together with NEW_TASK replaces any existing task with a fresh
            // MainActivity, whose onCreate reads DL_VALUE.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    private fun setConversionData(jsonObject: JSONObject) {
        this.conversionData = jsonObject.toString()
    }

    /**
     * Computed on each read from two string resources through XOREncryption.encryptDecrypt.
     */
    private val appsFlyerKey: String
        get() = XOREncryption.encryptDecrypt(
            resources.getString(R.string.appsflyer),
            resources.getString(R.string.build_rox)
        )
}
