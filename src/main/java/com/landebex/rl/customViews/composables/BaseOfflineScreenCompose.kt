/*
 * Draws a full-screen offline notice with Compose: the app icon, a description and a button,
 * stacked and centred in one column. The three strings come from the constructor. A button click
 * goes to the optional listener's reloadWebView, so without a listener the button does nothing.
 * The class is open, so a subclass can override OfflineScreenComposable.
 */
package com.landebex.rl.customViews.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.landebex.rl.OnFragmentInteractionListener
import com.landebex.rl.R

/**
 * Offline screen: logo, description and a button asking the listener to reload the web view.
 */
open class BaseOfflineScreenCompose(
    val description: String,
    val logoDescription: String,
    val buttonTitle: String,
    val listener: OnFragmentInteractionListener? = null
) {

    @Composable
    open fun OfflineScreenComposable() {
        // spacedBy with CenterVertically puts 24dp between the children and also centres the whole
        // group vertically inside the full-size column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF262626))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 96dp icon uses logoDescription as its accessibility text.
            Image(
                painter = painterResource(id = R.drawable.sport_app_icon),
                contentDescription = logoDescription,
                modifier = Modifier.size(96.dp)
            )
            Text(text = description, color = Color.White, textAlign = TextAlign.Center)
            // With the ?. call, a null listener, as in the preview, leaves the button inert
            // instead of throwing.
            Button(onClick = { listener?.reloadWebView() }) {
                Text(text = buttonTitle)
            }
        }
    }
}

/**
 * The preview background is the same color as the column background, so the preview matches what
 * the screen draws.
 */
@Preview(showBackground = true, backgroundColor = 0xFF262626)
@Composable
fun OfflineScreenComposablePreview() {
    // No listener is passed, so the preview's button performs no action.
    BaseOfflineScreenCompose(
        "Your internet connection appears to be offline. Please check your connection settings and try again.",
        "sport",
        buttonTitle = "RELOAD NOW",
    ).OfflineScreenComposable()
}
