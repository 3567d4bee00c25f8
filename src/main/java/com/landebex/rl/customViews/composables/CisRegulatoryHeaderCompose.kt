package com.landebex.rl.customViews.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, backgroundColor = 0xFF262626)
@Composable
fun CisRegulatoryHeaderComposePreview() {
    // Previews only the BUTTON variant; other ViewType values need their own preview.
    CisRegulatoryHeaderCompose(ViewType.BUTTON).CisRegulatoryHeaderComposable()
}
