/*
 * Holds the text, image and button labels for one onboarding page.
 */
package com.landebex.rl.model

/**
 * Only title is required; every other field defaults to null or false when omitted.
 */
data class OnBoardingModel(
    val title: String,
    val message: String? = null,
    val imageId: Int? = null,
    val btnLoginTitle: String? = null,
    val btnRegisterTitle: String? = null,
    val btnMaybeLater: CharSequence? = null,
    val isLastPage: Boolean = false,
    val isMrGreen: Boolean = false
)
