/*
 * Sends analytics custom events to New Relic for navigation and feature use. Each public recorder
 * builds a fixed attribute map, always tagged with platform Android, and hands it to trackEvent,
 * which prefixes the event type with mobile_.
 */
package com.landebex.rl.misc

import com.newrelic.agent.android.NewRelic

class NewRelicHelper {

    /**
     * Records the tapped navbar page under the event type mobile_navigation.
     */
    fun recordNavbarTap(button: String) =
        trackEvent(
            event = "navigation",
            arguments = mapOf(
                "originator" to "navbar",
                "pageName" to button,
                "platform" to "Android"
            )
        )

    /**
     * The button text goes into details, and the event is sent as mobile_feature_invoked with
     * feature oneTrust.
     */
    fun recordOneTrustTap(button: String) =
        trackEvent(
            event = "feature_invoked",
            arguments = mapOf(
                "originator" to "lifecycle",
                "feature" to "oneTrust",
                "details" to button,
                "platform" to "Android"
            )
        )

    fun recordOpenBankId() =
        trackEvent(
            event = "feature_invoked",
            arguments = mapOf(
                "originator" to "mainWebView",
                "feature" to "bankID",
                "platform" to "Android"
            )
        )

    fun recordCasinoInSportOpen() =
        trackEvent(
            event = "feature_invoked",
            arguments = mapOf(
                "originator" to "mainWebView",
                "feature" to "casinoInSportOpen",
                "platform" to "Android"
            )
        )

    fun recordDepositOpen() =
        trackEvent(
            event = "feature_invoked",
            arguments = mapOf(
                "originator" to "mainWebView",
                "feature" to "depositOpen",
                "platform" to "Android"
            )
        )

    /**
     * For example, event feature_invoked is recorded as mobile_feature_invoked.
     */
    private fun trackEvent(event: String, arguments: Map<String, String>) {
        val prefix = "mobile_"
        NewRelic.recordCustomEvent("${prefix}${event}", arguments)
    }
}
