/*
 * Shared test helpers: starting the app, reaching its views and the JavaScript interface the page
 * calls, reading what the app sent, and driving Compose views and the drawer without real frames.
 * launch runs startHost and then a full activity setup and idles the main looper, so tests begin
 * with posted work done. The Compose helpers walk the merged semantics tree of a ComposeView, and
 * click invokes a node's click action directly instead of dispatching touch events.
 */
package com.landebex.rl

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.drawerlayout.widget.DrawerLayout
import java.time.Duration
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.urbanairship.AirshipTakeOffProvider
import com.landebex.rl.viewModels.BaseMainViewModel
import com.landebex.rl.viewModels.MainViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The host's part of a start: on a device the libraries' manifest providers start Firebase's default app and the push
 * SDK's take-off before the app runs; Robolectric starts no providers, so the start example and the tests do it here.
 */
fun startHost() {
    // Firebase keeps app instances statically; clearing them lets each test create the default app
    // again instead of failing on a duplicate.
    FirebaseApp.clearInstancesForTest()
    // The second argument is the provider's authority.
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.landebex.rl.firebaseinitprovider")
    Robolectric.setupContentProvider(AirshipTakeOffProvider::class.java, "com.landebex.rl.airship.takeoff")
}

/** Starts the app the way a device does: the host's part, then MainActivity created, started and resumed. */
fun launch(intent: Intent? = null): ActivityController<MainActivity> {
    startHost()
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }
}

/** Runs what the app posted to the main looper (LiveData, Dispatchers.Main). */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

val MainActivity.webView: WebView get() = findViewById(R.id.webView)

val MainActivity.casinoWebView: WebView get() = findViewById(R.id.casinoWebView)

/** The object the page calls: what the app registered as its JavaScript interface. */
val MainActivity.page: MainViewModel
    get() = shadowOf(webView).getJavascriptInterface(BaseMainViewModel.INTERFACE) as MainViewModel

/** The last script the app ran in the main web view. */
val MainActivity.sent: String? get() = shadowOf(webView).lastEvaluatedJavascript

/**
 * Tags of the fragments now in the fragment manager; untagged ones are left out.
 */
val MainActivity.screens: List<String> get() = supportFragmentManager.fragments.mapNotNull { it.tag }

private fun ComposeView.nodes(): List<SemanticsNode> =
    (getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

/**
 * Text and content descriptions of one node; a node with neither gives an empty list.
 */
private fun SemanticsNode.labels() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
    config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** The texts and content descriptions a Compose view shows. */
fun ComposeView.labels() = nodes().flatMap { it.labels() }

/** A tap on the clickable Compose node showing the label (or the first clickable one), through its click action. */
fun ComposeView.click(label: String? = null) {
    // first throws NoSuchElementException when no clickable node matches.
    nodes().first { SemanticsActions.OnClick in it.config && (label == null || label in it.labels()) }
        .config[SemanticsActions.OnClick].action!!()
    idle()
}

/** Runs the drawer's slide to its end: Robolectric draws no frames, and DrawerLayout steps it in computeScroll. */
fun DrawerLayout.settle() = repeat(30) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    // Each call moves the slide one step on from where the clock now stands.
    computeScroll()
}
