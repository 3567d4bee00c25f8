package com.landebex.rl.customViews.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.landebex.rl.OnFragmentInteractionListener

/**
 * Regulatory header of the casino-in-sport view; its items open the 18+ URL through the listener.
 */
class CisRegulatoryHeaderCompose(
    val viewType: ViewType,
    var listener: OnFragmentInteractionListener? = null
) {

    @Composable
    fun CisRegulatoryHeaderComposable() {
        // Only the button based header is drawn; the other view types show nothing.
        if (viewType == ViewType.BUTTON) {
            ConstraintLayout(
                Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Color.White)
            ) {
                ButtonBasedRegulatoryHeaderRow(this, 0, {}, this@CisRegulatoryHeaderCompose)()
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF262626)
@Composable
fun CisRegulatoryHeaderComposePreview() {
    // Previews only the BUTTON variant; other ViewType values need their own preview.
    CisRegulatoryHeaderCompose(ViewType.BUTTON).CisRegulatoryHeaderComposable()
}
