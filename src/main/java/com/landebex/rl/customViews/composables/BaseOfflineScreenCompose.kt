package com.landebex.rl.customViews.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview only: renders the offline screen with sample text and a reload button on a dark
 * background.
 */
@Preview(showBackground = true, backgroundColor = 0xFF262626)
@Composable
fun OfflineScreenComposablePreview() {
    BaseOfflineScreenCompose(
        "Your internet connection appears to be offline. Please check your connection settings and try again.",
        "sport",
        buttonTitle = "RELOAD NOW",
    ).OfflineScreenComposable()
}
