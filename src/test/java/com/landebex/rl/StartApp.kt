/*
 * Runs the app's launcher activity once under Robolectric with native graphics, so views really
 * draw, and reports what came up. startHost() runs first; then the launch intent comes from the
 * package manager, may get one extra from the command line and is used to set up MainActivity.
 * Once the main looper is idle, it prints the application and activity classes, the fragment tags,
 * the web view's last loaded URL, and writes a screenshot of the window.
 */
package com.landebex.rl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.webkit.WebView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start example (README): `mvn -B clean test -Dtest=StartApp [-Dextra=KEY=VALUE]`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        startHost()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Splits at the first '=' only, so a value may itself contain '=': a=b=c gives key a and
        // value b=c.
        System.getProperty("extra")?.split("=", limit = 2)?.let { intent.putExtra(it[0], it[1]) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Runs tasks posted during setup, so the printed state and the screenshot include them.
        shadowOf(Looper.getMainLooper()).idle()
        println("Application: ${app.javaClass.name}, activity: ${activity.javaClass.name}")
        println("Screens on top: ${activity.supportFragmentManager.fragments.mapNotNull { it.tag }}")
        println("Main web view loaded: ${shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl}")
        val window = activity.window.decorView
        // Sized from the laid-out decor view; ARGB_8888 keeps four bytes per pixel, alpha
        // included.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File("target/start-screenshot.png")
        // PNG is lossless and ignores the quality of 100; the path is relative to the working
        // directory and is overwritten on each run.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }
}
