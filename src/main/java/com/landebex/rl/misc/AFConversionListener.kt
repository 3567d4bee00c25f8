/*
 * Adapts the AppsFlyer conversion callback to a Kotlin function: successful conversion data is
 * wrapped in a JSONObject and passed on, while failure and attribution callbacks do nothing.
 */
package com.landebex.rl.misc

import com.appsflyer.AppsFlyerConversionListener
import org.json.JSONObject

/**
 * Hands AppsFlyer's conversion data on as a JSONObject; the other callbacks are ignored.
 */
class AFConversionListener(private val onConversionData: (JSONObject) -> Unit) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        // A null map is skipped, so the function only sees data that arrived; the cast selects
        // JSONObject's Map constructor.
        data?.let { onConversionData(JSONObject(it as Map<*, *>)) }
    }

    override fun onConversionDataFail(error: String?) {}

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {}

    override fun onAttributionFailure(error: String?) {}
}
