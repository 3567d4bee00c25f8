package com.landebex.rl.customViews.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.landebex.rl.misc.BrandStyle

@Preview(showBackground = true, backgroundColor = 0xFF262626)
@Composable
fun CisHeaderComposePreview() {
    // Preview with the default brand style only; other styles are not previewed.
    CisHeaderCompose(BrandStyle.DEFAULT).CisHeaderComposable()
}
