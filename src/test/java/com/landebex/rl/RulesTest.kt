/*
 * Checks single rules of the app one at a time: the XOR cipher and the in-app review schedule. It
 * also covers the rooted and emulator dialogs, external-link routing, navbar debounce and URLs,
 * query parameters and theme, and Parcelable round trips of two models. Most tests launch
 * MainActivity, while the navbar tests start a host and build buttons directly.
 * ShadowReviewManagerFactory replaces the review factory in one test, so the review succeeds and
 * its success path can be checked.
 */
package com.landebex.rl

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.landebex.rl.customViews.BaseNavBarButton
import com.landebex.rl.customViews.BaseNavBarButton.Type
import com.landebex.rl.customViews.CustomDialog
import com.landebex.rl.customViews.NavBarButton
import com.landebex.rl.extensions.addQueryParams
import com.landebex.rl.extensions.getTheme
import com.landebex.rl.misc.SPORTS_URL_PREFERENCE_KEY
import com.landebex.rl.misc.SharedPrefManager
import com.landebex.rl.misc.XOREncryption
import com.landebex.rl.model.EnrolledBiometricCallbackResponse
import com.landebex.rl.model.GeoComplyDataModel
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * A getter, so each use reads whatever preferences SharedPrefManager holds at that moment.
     */
    private val prefs get() = SharedPrefManager.preferences

    /**
     * Clock time the given number of calendar months ahead, so the span depends on the months
     * crossed.
     */
    private fun monthsOn(months: Int) = Calendar.getInstance().apply { add(Calendar.MONTH, months) }.timeInMillis

    /**
     * Null when no fragment carries the tag.
     */
    private fun MainActivity.dialog(tag: String): View? =
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.requireView()

    private fun MainActivity.showDialog(tag: String): View {
        // A plain CustomDialog shown under the tag; its buttons are expected to act according to
        // that tag.
        CustomDialog().show(supportFragmentManager, tag)
        idle()
        return dialog(tag)!!
    }

    private fun <T : Parcelable> T.parcelled(creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        // Writes the object, rewinds to the start and reads it back with the creator, as passing
        // it through an Intent would. The parcel is recycled after reading.
        writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun xorWithTheKeysHashCodeIsItsOwnInverse() {
        assertEquals("*", XOREncryption.encryptDecrypt("A", "k")) // 'A' (65) xor "k".hashCode() (107) = 42
        val once = XOREncryption.encryptDecrypt("Hello, 42!", "some key")
        assertNotEquals("Hello, 42!", once)
        // Applying the same key twice returns the input, since x xor k xor k is x.
        assertEquals("Hello, 42!", XOREncryption.encryptDecrypt(once, "some key"))
    }

    /**
     * The review package must be instrumented for the shadow below to replace
     * ReviewManagerFactory.
     */
    @Test
    @Config(shadows = [ShadowReviewManagerFactory::class], instrumentedPackages = ["com.google.android.play.core.review"])
    fun theSecondBetAsksForAReviewWhoseSuccessSetsTheDateSixMonthsOnResetsTheCountAndStopsCounting() {
        val activity = launch().get()
        activity.page.betPlaced()
        idle()
        assertEquals(1, prefs.getInt("bet_count", 0))
        // Taken before the second bet, so the stored date must fall between this reading and one
        // taken after it.
        val from = monthsOn(6)
        activity.page.betPlaced()
        idle()
        // A successful review resets the count to zero.
        assertEquals(0, prefs.getInt("bet_count", 0))
        assertTrue(prefs.getLong("reviewed_until_date", 0) in from..monthsOn(6))
        activity.page.betPlaced()
        idle()
        assertEquals(0, prefs.getInt("bet_count", 0)) // bets before the review date do not count
    }

    @Test
    fun rootedDialogsOtherButtonDismissesAndEmulatorDialogClosesTheApp() {
        val activity = launch().get()
        // The rooted-device dialog's close button dismisses it without finishing the activity.
        activity.showDialog("ROOTED_DEVICE").findViewById<View>(R.id.closeButton).performClick()
        idle()
        assertNull(activity.dialog("ROOTED_DEVICE"))
        assertFalse(activity.isFinishing)
        // The emulator dialog's primary button finishes the activity.
        activity.showDialog("EMULATOR_DEVICE").findViewById<View>(R.id.primaryButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun externalLinksOpenOutsideAndBankIdOpensTheAppOrItsStorePage() {
        val activity = launch().get()
        shadowOf(activity).clearNextStartedActivities()
        // For a URL judged external, returns the data of the activity it started, or null if none
        // started; otherwise returns the string in app.
        fun opens(url: String) = if (activity.isExternalLink(url)) shadowOf(activity).nextStartedActivity?.dataString else "in app"
        assertEquals("https://x.example/a?NativeExternal=true", opens("https://x.example/a?NativeExternal=true"))
        assertEquals("mailto:help@x.example", opens("mailto:help@x.example"))
        assertEquals("tel:+4612345", opens("tel:+4612345"))
        assertEquals("in app", opens("https://www.betting.example/sports/football"))
        // The in-app URL started nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        // A bare address becomes a mailto: link.
        activity.openExternalUrl("help@x.example")
        assertEquals("mailto:help@x.example", shadowOf(activity).nextStartedActivity.dataString)

        // With the app not installed, a bankid: link opens the store through a market: link.
        assertEquals("market://details?id=com.bankid.bus", opens("bankid:///?autostarttoken=t"))
        // Without a market app, the store's web page.
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bankid.bus"))
        // A handler exists only for the store's web URL. With activity checks on, starting the
        // unhandled market: intent fails, and the app falls back to the web page.
        shadowOf(activity.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" }
        })
        shadowOf(activity.application).checkActivities(true)
        assertEquals(store.dataString, opens("bankid:///?autostarttoken=t"))
        shadowOf(activity.application).checkActivities(false)
        // Once the package is installed, the link itself is opened.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.bankid.bus" })
        assertEquals("bankid:///?autostarttoken=t", opens("bankid:///?autostarttoken=t"))
    }

    @Test
    fun navBarTapsWithin200msOfTheLastTapOnlyLog() {
        startHost()
        // Built directly on the application, with the callbacks below counting calls instead of
        // navigating.
        val button = NavBarButton(RuntimeEnvironment.getApplication()).apply { type = Type.LiveNow }
        var navigations = 0
        var logs = 0
        button.navigate = { navigations++ }
        button.logEventClick = { logs++ }
        // The clock gaps before each tap are 1000, 200, 200 and 201 ms. 1000 navigates, and the
        // two 200 ms gaps are within the window counted from the previous tap, boundary included.
        // 201 is past it, so there are 2 navigations and 4 logs.
        for (gap in listOf(1000L, 200L, 200L, 201L)) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(gap))
            button.findViewById<View>(R.id.navBarButton).performClick()
        }
        assertEquals(2, navigations)
        assertEquals(4, logs)
    }

    @Test
    fun navBarUrlIsTheSportsUrlWithTheButtonsPathOrTheCasinoUrl() {
        startHost()
        fun url(type: Type) = BaseNavBarButton.create(RuntimeEnvironment.getApplication(), "", type, 0).url
        assertEquals("https://www.betting.example/live", url(Type.LiveNow))
        assertEquals("https://www.betting.example", url(Type.Home))
        // Casino uses its own casino root, not the sports root.
        assertEquals("https://www.games.example/cis", url(Type.Casino))
        // A stored sports URL replaces the default root, and commit writes synchronously so the
        // next read sees it.
        prefs.edit().putString(SPORTS_URL_PREFERENCE_KEY, "https://qa.example").commit()
        assertEquals("https://qa.example/promotions", url(Type.Promotion))
    }

    @Test
    fun queryParamsAreAddedAndTheThemeIsTheStoredOneOrTheSystemOne() {
        val activity = launch().get()
        val viewModel = activity.page
        // The parameters are appended after the existing a=1, and 9 is the theme used while none
        // is stored.
        fun url() = Uri.parse("https://x.example/p?a=1").addQueryParams(activity, viewModel, "9").toString()
        assertEquals("https://x.example/p?a=1&nativeUXVersion=2&NativeOS=Android&NativeOSVersion=35&themeMode=9", url())
        viewModel.themeModeUpdate("{\"themeMode\":1}")
        // The theme the page sends is stored and wins over the fallback.
        assertEquals("1", getTheme(viewModel, "9"))
        prefs.edit().putString("APP_THEME", "{").commit()
        // Unparsable stored JSON gives an empty theme, not the fallback.
        assertEquals("", getTheme(viewModel, "9"))
        FirebaseRemoteConfig.setServerValuesForTesting(mapOf("native_ux_version" to "5"))
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // Server values are set only for this one fetch and cleared at once. The activated value
        // still feeds later URLs.
        FirebaseRemoteConfig.setServerValuesForTesting(emptyMap())
        assertTrue(url().startsWith("https://x.example/p?a=1&nativeUXVersion=5&"))
    }

    @Test
    fun modelsSurviveAParcelRoundTrip() {
        val geo = GeoComplyDataModel("u1", "login", "lic", "key", "+4612345")
        // Each model must come back equal after writing and reading a parcel.
        assertEquals(geo, geo.parcelled(GeoComplyDataModel.CREATOR))
        val enrolled = EnrolledBiometricCallbackResponse(false, "expired", 20)
        assertEquals(enrolled, enrolled.parcelled(EnrolledBiometricCallbackResponse.CREATOR))
    }
}

/** The app makes its review manager with ReviewManagerFactory; this test hands it the library's FakeReviewManager. */
@Implements(ReviewManagerFactory::class)
private class ShadowReviewManagerFactory {
    /**
     * Robolectric calls static shadow methods declared as JvmStatic in the companion, so
     * ReviewManagerFactory.create returns FakeReviewManager here.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: Context): ReviewManager = FakeReviewManager(context)
    }
}
