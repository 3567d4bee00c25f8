/*
 * Hosts the main web view fragment and links the web app to native features: consent-gated
 * analytics SDKs, biometric login, permission prompts, a native navigation drawer, overlay screens
 * and outgoing links. Requests from the web app arrive as (JSMethods, payload) pairs on the view
 * model's LiveData streams. JsObserver sends each one to a private handler, which usually calls
 * MainWebViewFragment or publishes a JavaScript message back. onCreate has to run its setup steps
 * in order, because the drawer and fragment code read binding and navView. mainWebViewFragment,
 * localeContext, the top-level categoryReceiver and isTargetingToggleOn are shared state, and open
 * members let subclasses change the compliance, location and menu behaviour.
 */
package com.landebex.rl

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.onetrust.otpublishers.headless.Public.DataModel.OTUXParams
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import com.landebex.rl.adapters.NavigationDrawerAdapter
import com.landebex.rl.biometric.BiometricAuthListener
import com.landebex.rl.biometric.BiometricUtils
import com.landebex.rl.customViews.CustomDialog
import com.landebex.rl.databinding.ActivityMainBinding
import com.landebex.rl.extensions.isValidEmail
import com.landebex.rl.extensions.isValidUrl
import com.landebex.rl.extensions.permissionCheck
import com.landebex.rl.fragments.BaseLoadingScreenFragment
import com.landebex.rl.fragments.BiometricEnrollmentFragment
import com.landebex.rl.fragments.BiometricSettingFragment
import com.landebex.rl.fragments.LoadingScreenFragment
import com.landebex.rl.fragments.MainWebViewFragment
import com.landebex.rl.fragments.OfflineScreenFragment
import com.landebex.rl.misc.LanguageManager
import com.landebex.rl.misc.NetworkStatusManager
import com.landebex.rl.misc.NewRelicHelper
import com.landebex.rl.misc.PermissionUtils
import com.landebex.rl.misc.SharedPrefManager
import com.landebex.rl.misc.VibrationUtil
import com.landebex.rl.misc.getCasinoURL
import com.landebex.rl.misc.getSportsURL
import com.landebex.rl.misc.processQALauncherIntent
import com.landebex.rl.viewModels.BaseMainViewModel
import com.landebex.rl.viewModels.JSMethods
import com.landebex.rl.viewModels.MainViewModel
import com.landebex.rl.viewModels.RemoteConfigMethods
import com.urbanairship.UAirship
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Zero-based positions of entries in the drawer menu. The numbers give the position, not the order
 * of declaration, so tennis is 6 and back-to-lobby is 7. changeCustomItems reads
 * DEPOSIT_MENU_ITEM_INDEX to recolour that entry.
 */
const val HOME_MENU_ITEM_INDEX = 0

const val DEPOSIT_MENU_ITEM_INDEX = 1

const val PROMOTION_MENU_ITEM_INDEX = 2

const val LIVE_NOW_MENU_ITEM_INDEX = 3

private const val FOOTBALL_MENU_ITEM_INDEX = 4

private const val BASKETBALL_MENU_ITEM_INDEX = 5

const val BACK_TO_LOBBY_MENU_ITEM_INDEX = 7

private const val TENNIS_MENU_ITEM_INDEX = 6

/**
 * Sent as the Firebase ITEM_ID of every SELECT_ITEM event from logEventClick, while the name of
 * the tapped button travels as ITEM_NAME.
 */
private const val NAVBAR_TAP_ITEM_ID = "navbarTap"

// region :: config flags
private const val MESSAGE_BROKER_REMOTE_CONFIG_FLAG = "MESSAGE_BROKER_REMOTE_CONFIG_FLAG"

/**
 * SharedPreferences key that holds the biometric flag value last acted on, so
 * handleBiometricFlagChange can tell a real change from a repeated fetch, even across launches.
 */
private const val BIOMETRIC_REMOTE_CONFIG_FLAG = "BIOMETRIC_REMOTE_CONFIG_FLAG"

// region :: onetrust preference center tap item names
private const val ONE_TRUST_TAP_ITEM_ID = "oneTrustTap"

/**
 * Event names that the OneTrust listener in initOneTrust hands to
 * NewRelicHelper.recordOneTrustTap, one per banner or preference-center action.
 */
private const val ONE_TRUST_TAP_ITEM_BANNER_NAME_ACCEPT = "bannerAccept"

private const val ONE_TRUST_TAP_ITEM_NAME_BANNER_ACCEPT_ESSENTIAL_ONLY = "bannerAcceptEssentialOnly"

private const val ONE_TRUST_TAP_ITEM_NAME_BANNER_SHOW_PREFERENCE_CENTER = "bannerShowPrefCenter"

private const val ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_REJECT_ALL = "prefCenterRejectAll"

private const val ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_ALLOW_ALL = "prefCenterAllowAll"

/**
 * Suffixes appended to the confirm-choices name according to isTargetingToggleOn. With the toggle
 * on, the recorded name is "prefCenterConfirmChoices_targetingOn".
 */
private const val ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_TARGETING_TOGGLE_ON = "_targetingOn"

private const val ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_TARGETING_TOGGLE_OFF = "_targetingOff"

private const val ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_CONFIRM_MY_CHOICES = "prefCenterConfirmChoices"

/**
 * Top-level, so every activity instance shares one value. onPreferenceCenterPurposeConsentChanged
 * sets it for whichever purpose changed last, since purposeId is not compared.
 * onPreferenceCenterConfirmChoices only reads it to pick the tap suffix.
 */
var isTargetingToggleOn = false
// endregion

internal fun SCREEN.tag(): String {
    // The when is exhaustive and has no else branch, so adding a SCREEN value fails to compile
    // until it gets a fragment tag here and in the activity's private tag function.
    return when (this) {
        SCREEN.OFFLINE -> OfflineScreenFragment.TAG
        SCREEN.LOADING -> BaseLoadingScreenFragment.TAG
        SCREEN.BIOMETRIC_SETTING -> BiometricSettingFragment.TAG
    }
}

/**
 * The OneTrust category receiver while it is registered, null otherwise.
 */
internal var categoryReceiver: MyCategoryReceiver? = null

/**
 * Hilt generates Hilt_BaseMainActivity as the real superclass. The activity acts as the fragments'
 * OnFragmentInteractionListener and as the BiometricAuthListener that BiometricUtils reports
 * prompt results to. It is open so subclasses can replace the compliance, location and menu hooks.
 */
@AndroidEntryPoint(AppCompatActivity::class)
open class BaseMainActivity : Hilt_BaseMainActivity(), OnFragmentInteractionListener,
    BiometricAuthListener {

    /**
     * Obtained through viewModels(), so the same instance survives configuration changes. This is
     * what lets the next onCreate read isProcessFinished, which onDestroy sets.
     */
    internal val viewModel: MainViewModel by viewModels()
    internal var adapter: NavigationDrawerAdapter? = null
    /**
     * Assigned in setupNetworkListener, which onCreate always reaches before the compliance gate,
     * so onDestroy can unregister it.
     */
    private lateinit var networkStatusManager: NetworkStatusManager
    /**
     * Assigned only when OneTrust is enabled, and used only inside initOneTrust's enabled branch
     * and its start callback.
     */
    private lateinit var otPublishersHeadlessSDK: OTPublishersHeadlessSDK
    /**
     * Looked up from the layout in onCreate, and null when no MainWebViewFragment is there. Nearly
     * all navigation and JavaScript goes through it with safe calls, which then do nothing, while
     * the !! uses need it to be present.
     */
    internal var mainWebViewFragment: MainWebViewFragment? = null
    /**
     * The base context wrapped with the stored app language in attachBaseContext, and wrapped
     * again by refreshLocaleChanged. The biometric prompt texts and the promotion URL are read
     * through it, so they follow the chosen language rather than the device's.
     */
    internal var localeContext: Context? = null
    internal lateinit var binding: ActivityMainBinding
    /**
     * Kept from onCreate only so checkNotificationPermission can tell a fresh start from a
     * recreation and skip the dialog on a recreation.
     */
    private var restoredInstanceState: Bundle? = null
    /**
     * Assigned only by enableTargetingCategory or disableTargetingCategory, and
     * configureSdksCookies calls those only when OneTrust is enabled. logEventClick reads this
     * field, so one of them must have run before the first tap event.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    //Native Hamburger Menu
    internal lateinit var actionBarToggle: ActionBarDrawerToggle
    /**
     * These views are set by configureNativeHamburgerMenu. updateNavViewMenu and
     * onSupportNavigateUp read navView, which is why onCreate calls setupNativeHamburgerMenu
     * before updateNavViewMenu.
     */
    internal lateinit var navView: View
    internal lateinit var recyclerView: RecyclerView
    internal lateinit var headerView: View
    internal lateinit var headerImage: ImageView
    internal lateinit var headerCloseButton: ImageView
    internal lateinit var imgHeaderBackButton: ImageView
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Activity-result launchers must be registered before the activity reaches STARTED, hence
     * field initialisers. The granted flag goes to the view model, and PermissionUtils stores
     * whether the permission status should be shown again, which is true after a denial.
     */
    private val biometricsPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.setBiometricsPermission(isGranted)
            PermissionUtils.setShouldShowStatus(Manifest.permission.USE_BIOMETRIC, !isGranted)
        }

    /**
     * The answer drives Airship through configAirshipAfterPermission, so push delivery and data
     * collection follow the user's choice. The show-status flag is stored the same way as for
     * biometrics.
     */
    private val pushNotificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            configAirshipAfterPermission(isGranted)
            PermissionUtils.setShouldShowStatus(
                Manifest.permission.POST_NOTIFICATIONS,
                !isGranted
            )
        }

    /**
     * When the user returns from the system settings screen, the result code is ignored and the
     * permission is requested again. This is how the current grant state is read again after the
     * user may have changed it there.
     */
    private val openBiometricsSetting =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            biometricsPermission.launch(Manifest.permission.USE_BIOMETRIC)
        }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so on older systems
     * coming back from settings requests nothing.
     */
    private val openPushNotificationSetting =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pushNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

    private val tag = BaseMainActivity::class.java.name

    /**
     * Runs before onCreate and before any resources are read. The country reset and the language
     * lookup come from LanguageManager, and the locale-wrapped context becomes both the activity's
     * base context and localeContext.
     */
    override fun attachBaseContext(newBase: Context) {
        LanguageManager.resetCountryIfSelected()
        localeContext = LanguageManager.setAppLocale(newBase, LanguageManager.getLanguageCode())
        super.attachBaseContext(localeContext)
    }

    /**
     * Discards the configuration AppCompat passes in and applies the base context's own
     * configuration instead. That configuration carries the locale set in attachBaseContext, so
     * the chosen language is kept.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        super.applyOverrideConfiguration(baseContext.resources.configuration)
    }

    /**
     * The order of steps matters. New Relic and consent setup come before layout inflation.
     * binding must exist before the fragment lookup and the drawer setup. setupNativeHamburgerMenu
     * must come before enableNativeHamburgerMenu and updateNavViewMenu, because both read views it
     * assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoredInstanceState = savedInstanceState
        // The New Relic agent starts before any consent is applied; configureSdksCookies later
        // turns its features on or off.
        setupNewRelic()
        sendNewRelicAttributes()
        initOneTrust()
        // Reads the stored consent through its own OTPublishersHeadlessSDK instance, so it can
        // apply the last choice at once without waiting for the startSDK callback.
        configureSdksCookies()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        mainWebViewFragment = supportFragmentManager.findFragmentById(R.id.webViewFragment) as? MainWebViewFragment
        setupViewModel()
        setupNetworkListener()
        setupNativeHamburgerMenu()
        // The drawer starts locked closed. It only becomes swipeable when the web app sends
        // ENABLE_HAMBURGER_MENU with true.
        enableNativeHamburgerMenu(false)
        checkBiometricsPermission()
        updateNavViewMenu()
        // checkCompliance is a hook that returns true here. A subclass that returns false stops
        // onCreate before the loading screen and before any incoming URL is handled.
        if (!checkCompliance(supportFragmentManager))
            return
        // Show the loading screen on a fresh start or after the process was finished.
        if (savedInstanceState == null || viewModel.isProcessFinished) {
            showScreen(SCREEN.LOADING)
            // Incoming URLs are applied in a fixed order, each through setPostUrl: the QA launcher
            // first, then the push payload, then DL_VALUE.
            extraAndHandleURLSFromQALauncher(intent)

            /**
             * This code handles deep link from PUSH Notification.
             */
            val pushBundleKeyIntent = intent
            if (pushBundleKeyIntent != null) {
                val extras = pushBundleKeyIntent.extras
                if (extras != null) {
                    // A push payload is a nested Bundle under the key in
                    // R.string.push_bundle_data, with its destination under "URL". If any level is
                    // missing, the post URL is left untouched.
                    val pushObj = extras.getBundle(getString(R.string.push_bundle_data))
                    if (pushObj != null) {
                        val destURL = pushObj.getString("URL")
                        if (destURL != null) {
                            mainWebViewFragment?.setPostUrl(destURL)
                        }
                    }
                }
            }

            /**
             * This value will handle and trigger when App deep link with url is clicked by user.
             */
            var dlValue = intent.getStringExtra(DL_VALUE)
            if (dlValue != null) {
                // A value that is not a full URL is treated as a path under the sports site:
                // "promotions" becomes getSportsURL() + "/promotions". A full URL passes
                // unchanged.
                if (!dlValue.isValidUrl())
                    dlValue = getSportsURL() + "/" + dlValue
                mainWebViewFragment?.setPostUrl(dlValue)
            }
        }
    }
    /**
     * Helper functions configures the sdks cookies based on the value stored
     * in the OneTrust SDK for making network requests to each sdk.
     */
    open fun configureSdksCookies() {
        // Does nothing unless OneTrust is enabled. Otherwise the targeting category's status picks
        // the branch: consent given (1) or not yet collected (-1) enables the SDKs, while not
        // given (0) or any other code disables them.
        if (viewModel.isOneTrustEnabled()) {
            val consent = OTPublishersHeadlessSDK(application.baseContext).getConsentStatusForGroupId(
                OT_TARGETING_CATEGORY)
            when (consent) {
                OT_CONSENT_GIVEN_CODE -> enableTargetingCategory()
                OT_CONSENT_NOT_GIVEN_CODE -> disableTargetingCategory()
                OT_CONSENT_NOT_COLLECTED_CODE -> enableTargetingCategory()
                else -> {
                    disableTargetingCategory()
                }
            }
        }
    }

    /**
     * Helper functions initializes the sdk based on if we have consent for Targeting category
     */
    internal fun enableTargetingCategory() {
        //Firebase
        val fbAnalytics = FirebaseAnalytics.getInstance(application)
        // Turns collection on in each SDK in turn: Firebase Analytics through both the instance
        // and the ktx accessor, the advertising and instance ids through the view model, Airship
        // data collection, AppsFlyer GDPR consent, the New Relic analytics events feature and
        // Firebase Messaging auto-init. It also assigns firebaseAnalytics.
        fbAnalytics.setAnalyticsCollectionEnabled(true)
        Firebase.analytics.setAnalyticsCollectionEnabled(true)
        viewModel.requestAdvertisingId()
        viewModel.requestFirebaseInstanceId()
        firebaseAnalytics = Firebase.analytics
        //Airship
        UAirship.shared().dataCollectionEnabled = true
        //Appsflyer
        val consentData = AppsFlyerConsent.forGDPRUser(true, true)
        AppsFlyerLib.getInstance().setConsentData(consentData)
        //NewRelic
        NewRelic.enableFeature(FeatureFlag.AnalyticsEvents)
        //Firebase Messaging
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }

    /**
     * Helper functions uninitializes the sdk based on if we don't have consent for Targeting category
     */
    private fun disableTargetingCategory() {
        //Firebase
        val fbAnalytics = FirebaseAnalytics.getInstance(application)
        // Run on refusal as the counterpart of enableTargetingCategory. It switches the Firebase,
        // Airship, AppsFlyer and messaging settings off, asks the view model to delete the stored
        // ids, and still assigns firebaseAnalytics.
        fbAnalytics.setAnalyticsCollectionEnabled(false)
        Firebase.analytics.setAnalyticsCollectionEnabled(false)
        viewModel.deleteAdvertisingId()
        viewModel.deleteFirebaseInstanceId()
        firebaseAnalytics = Firebase.analytics
        //Airship
        UAirship.shared().dataCollectionEnabled = false
        //Appsflyer
        val consentData = AppsFlyerConsent.forGDPRUser(false, false)
        AppsFlyerLib.getInstance().setConsentData(consentData)
        //NewRelic
        NewRelic.disableFeature(FeatureFlag.InteractionTracing)
        //Firebase Messaging
        FirebaseMessaging.getInstance().isAutoInitEnabled = false
    }

    private fun getOneTrustToken(): String {
        return resources.getString(R.string.one_trust_token_prod)
    }

    /**
     * Helper function that initializes and starts the One Trust SDK and listens to its UI events.
     */
    private fun initOneTrust() {
        // Skipped entirely when OneTrust is disabled, which leaves otPublishersHeadlessSDK unset.
        // onNewIntent calls this method again, creating a fresh SDK instance, listener and
        // receiver each time.
        if (viewModel.isOneTrustEnabled()) {
            otPublishersHeadlessSDK = OTPublishersHeadlessSDK(this)
            // Starts against the CDN domain with the production token and the fixed language code
            // "es". In onSuccess the UX params are configured before setupUI, so the
            // theme-specific layout is in place first. On failure, setupUI is skipped.
            otPublishersHeadlessSDK.startSDK(
                ONE_TRUST_CDN, getOneTrustToken(), "es", null, false, object : OTCallback {
                    override fun onSuccess(otSuccessResponse: OTResponse) {
                        configureOneTrustUI()
                        otPublishersHeadlessSDK.setupUI(this@BaseMainActivity, 0)
                    }

                    override fun onFailure(otErrorResponse: OTResponse) {
                        // Initialization failures are ignored.
                    }

                })
            // Each user action in the OneTrust UI is recorded to New Relic. Accept-all and
            // reject-all also enable or disable the targeting SDKs directly, while confirm-choices
            // reads the stored consent again instead.
            otPublishersHeadlessSDK.addEventListener(object : OTEventListener() {
                override fun onShowBanner(reason: OTUIDisplayReason?) {}
                override fun onHideBanner() {}
                override fun onShowPreferenceCenter(reason: OTUIDisplayReason?) {
                    NewRelicHelper().recordOneTrustTap(ONE_TRUST_TAP_ITEM_NAME_BANNER_SHOW_PREFERENCE_CENTER)
                }
                override fun onHidePreferenceCenter() {}
                override fun onShowVendorList() {}
                override fun onHideVendorList() {}
                override fun onBannerClickedAcceptAll() {
                    enableTargetingCategory()
                    NewRelicHelper().recordOneTrustTap(ONE_TRUST_TAP_ITEM_BANNER_NAME_ACCEPT)
                }
                override fun onBannerClickedRejectAll() {
                    NewRelicHelper().recordOneTrustTap(ONE_TRUST_TAP_ITEM_NAME_BANNER_ACCEPT_ESSENTIAL_ONLY)
                    disableTargetingCategory()
                }
                override fun onPreferenceCenterAcceptAll() {
                    enableTargetingCategory()
                    NewRelicHelper().recordOneTrustTap(ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_ALLOW_ALL)
                }
                override fun onPreferenceCenterRejectAll() {
                    NewRelicHelper().recordOneTrustTap(ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_REJECT_ALL)
                    disableTargetingCategory()
                }
                // The suffix only labels the analytics event. The SDK switches come from
                // configureSdksCookies, which reads the saved consent rather than the toggle.
                override fun onPreferenceCenterConfirmChoices() {
                    val suffix = if (isTargetingToggleOn) ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_TARGETING_TOGGLE_ON else ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_TARGETING_TOGGLE_OFF
                    configureSdksCookies()
                    NewRelicHelper().recordOneTrustTap("${ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_CONFIRM_MY_CHOICES}${suffix}")
                }
                override fun onVendorConfirmChoices() {}
                override fun onPreferenceCenterPurposeConsentChanged(
                    purposeId: String,
                    consentStatus: Int) {
                    isTargetingToggleOn = consentStatus == OT_CONSENT_GIVEN_CODE
                }
                override fun onPreferenceCenterPurposeLegitimateInterestChanged(
                    purposeId: String,
                    legitInterest: Int) {}
                override fun onSdkListSdkConsentChanged(sdkId: String, consentStatus: Int) {}
                override fun onVendorListVendorConsentChanged(vendorId: String, consentStatus: Int) {}
                override fun onVendorListVendorLegitimateInterestChanged(
                    vendorId: String,
                    legitInterest: Int) {}
                override fun allSDKViewsDismissed(dismissedSdkLayout: String?) {}
            })
            // The receiver stays registered while OneTrust is enabled and the activity is resumed.
            // onPause removes it, and onResume registers it again when categoryReceiver is null.
            registerCategoryReceiver()
        }
    }

    /**
     * Helper functions configures the One Trust SDK product UI to display
     * information layout in the App.
     */
    private fun configureOneTrustUI() {
        // Builds OTUXParams from the light or dark JSON asset chosen by getSystemTheme. A JSON
        // parse error is logged and no params are passed to the SDK.
        var uiDataObj: OTUXParams? = null
        // The asset name depends on the current night mode, so dark mode reads
        // ot_ui_params_dark.json.
        val otUXJson: String = readAssetFile(baseContext, getSystemTheme()).toString()
        if (!TextUtils.isEmpty(otUXJson)) {
            try {
                val json = JSONObject(otUXJson)
                uiDataObj = OTUXParams.OTUXParamsBuilder.newInstance()
                    .setUXParams(json)
                    .build()
            } catch (e: JSONException) {
                Log.i(BaseMainViewModel.TAG, "Error in ot UI json object")
            }
            if (uiDataObj != null) {
                // Set param data to Headless UI.
                otPublishersHeadlessSDK.setOTUXParams(uiDataObj)
            }
        }
    }

    /**
     *  Helper functions adds NewRelic Attributes.
     */
    private fun sendNewRelicAttributes() {
        // Adds the mobileOS attribute, then starts the agent with the token and this activity as
        // the launch activity. onCreate calls it right after setupNewRelic.
        NewRelic.setAttribute("mobileOS", "Android")
        NewRelic.withApplicationToken(getNewRelicToken())
            .withLaunchActivityName(BaseMainActivity::class.java.name)
            .start(application)
    }

    /**
     *  Helper function that starts the NewRelic agent.
     */
    private fun setupNewRelic() {
        NewRelic.withApplicationToken(getNewRelicToken()).start(applicationContext)
    }

    /**
     *  Helper function to Extract the URL from the Intent object and set to App from QA Launcher menu
     */
    private fun extraAndHandleURLSFromQALauncher(intent: Intent) {
        // processQALauncherIntent returns null when the intent carries no QA URL, and then the
        // post URL is left alone.
        processQALauncherIntent(intent, this)?.let { destURL ->
            mainWebViewFragment?.setPostUrl(destURL)
        }
    }

    /**
     * This function is called, every time Application is started or brought back to foreground from background.
     */
    override fun onResume() {
        // Runs on every return to the foreground. The web app gets the current biometric flag and
        // onBackToForeground(), and the category receiver removed in onPause is registered again.
        super.onResume()
        publishBiometricStatus()
        mainWebViewFragment?.executeJavaScript("onBackToForeground();")
        if (categoryReceiver == null && viewModel.isOneTrustEnabled())
            registerCategoryReceiver()
    }

    /**
     * This function calls the destroy function to unregister the network callback Listener.
     */
    override fun onDestroy() {
        // Marking the process finished makes the next onCreate show the loading screen.
        // Unregistering stops network callbacks from reaching a destroyed activity.
        viewModel.isProcessFinished = true
        networkStatusManager.unregisterCallback()
        super.onDestroy()
    }

    /**
     * This function calls the pause function to unregister the button event broadcast.
     */
    override fun onPause() {
        // Pairs with onResume so the receiver is registered only while the activity is in the
        // foreground.
        if (categoryReceiver != null && viewModel.isOneTrustEnabled())
            unregisterOneTrustReceiver()
        super.onPause()
    }

    /**
     * Unregisters the OneTrust category receiver.
     */
    private fun unregisterOneTrustReceiver() {
        if (viewModel.isOneTrustEnabled()) {
            // unregisterReceiver throws for a receiver that is not registered. So callers check
            // categoryReceiver for null first, and it is set to null straight after, so onResume
            // knows to register again.
            unregisterReceiver(categoryReceiver)
            categoryReceiver = null
        }
    }

    /**
     * Register this receiver that listens to button events.
     */
    private fun registerCategoryReceiver() {
        // Replaces categoryReceiver with a new instance and registers it for broadcasts whose
        // action is OT_TARGETING_CATEGORY.
        categoryReceiver = MyCategoryReceiver()
        registerReceiver(
            categoryReceiver, IntentFilter(
                OT_TARGETING_CATEGORY))
    }

    /**
     * This function is used to control the features when back button is pressed
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Checks run in order. An open drawer just closes. An open casino game returns to the
        // casino lobby and restores the bars and header. An open casino lobby is torn down. A web
        // view that can go back takes the press. Only otherwise does the system back run. The !!
        // calls need mainWebViewFragment to be present.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START)
        }
        else {
            // The lobby URL is a fixed base plus the view model's casino relative path.
            if (mainWebViewFragment?.isCasinoOpen!! && mainWebViewFragment?.isCasinoGameOpen!!) {
                showCisBottomBarAndHeader(true)
                mainWebViewFragment?.openUrlCasinoWebView(
                    "https://www.games-portal.example/cis" + viewModel.getCasinoRelativeUrl())
            }
            else if (mainWebViewFragment?.isCasinoOpen!!) {
                if (!mainWebViewFragment?.isCasinoGameOpen!!)
                    mainWebViewFragment?.destroyCasinoWebView()
            }
            else if (mainWebViewFragment?.canGoBack()!!) {
                // Nothing to do its already handled #goBack
            }
            else
                super.onBackPressed()
        }
    }

    /**
     * This function is used when Launch Activity mode is set to not create new task instance.
     */
    override fun onNewIntent(intent: Intent?) {
        // Runs when the activity is reused for a new launch. OneTrust and consent are set up
        // again, and a visible casino view is closed along with its header. A push URL is loaded
        // at once with openUrl, unlike onCreate, which only stores it. super runs last.
        initOneTrust()
        configureSdksCookies()
        if (mainWebViewFragment?.binding?.casinoWebView != null) {
            if (mainWebViewFragment?.binding?.casinoWebView!!.visibility == View.VISIBLE) {
                mainWebViewFragment?.destroyCasinoWebView()
                mainWebViewFragment?.showCasinoHeader(false)
            }
        }
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                val pushObj = extras.getBundle(getString(R.string.push_bundle_data))
                if (pushObj != null) {
                    val destURL = pushObj.getString("URL")
                    if (destURL != null) {
                        mainWebViewFragment?.setPostUrl(destURL)
                        mainWebViewFragment?.openUrl()
                    }
                }
            }
        }
        super.onNewIntent(intent)
    }

    /**
     * Helper functions do 2 tasks, mainly initialize view to listen to property changes and helps
     * in changing the underlying property of view by changing view model property.
     */
    private fun setupViewModel() {
        // Every stream except remoteConfigData feeds a JsObserver. Each observation is tied to
        // this activity's lifecycle, so events arrive only while it is at least started, and the
        // observers are removed on destroy.
        viewModel.jsMessageString.observe(this, JsObserver())
        viewModel.jsCasinoMessageString.observe(this, JsObserver())
        viewModel.removeDisplay.observe(this, JsObserver())
        viewModel.getClientVer.observe(this, JsObserver())
        viewModel.getInfo.observe(this, JsObserver())
        viewModel.getScreenSize.observe(this, JsObserver())
        viewModel.onCheckLocation.observe(this, JsObserver())
        viewModel.checkGeoComply.observe(this, JsObserver())
        viewModel.checkGeocomplyInProgress.observe(this, JsObserver())
        viewModel.showBottomBar.observe(this, JsObserver())
        viewModel.showCisBottomBarAndHeader.observe(this, JsObserver())
        viewModel.remoteConfigData.observe(this, RemoteConfigObserver())
        viewModel.openOrCloseHamburgerMenu.observe(this, JsObserver())
        viewModel.enableHamburgerMenu.observe(this, JsObserver())
        viewModel.configureHamburgerMenu.observe(this, JsObserver())
        viewModel.performAction.observe(this, JsObserver())
        viewModel.userAuthenticated.observe(this, JsObserver())
        viewModel.userKicked.observe(this, JsObserver())
        viewModel.casinoExternalUrl.observe(this, JsObserver())
        viewModel.closeCasinoWebView.observe(this, JsObserver())
        viewModel.updateRemoteConfigFlags.observe(this, JsObserver())
        viewModel.myBetsUpdate.observe(this, JsObserver())
        viewModel.logEventClick.observe(this, JsObserver())
        viewModel.hapticFeedback.observe(this, JsObserver())
        viewModel.prePermissionModal.observe(this, JsObserver())
    }

    /**
     * Called when remote config data has been fetched or its flags were updated.
     */
    private fun remoteConfigDataFetched() {
        // Reached after a remote config fetch, after a flag update from the web app, or when a
        // casino link is opened in the app. It only rechecks the biometric flag.
        handleBiometricFlagChange()
    }

    /**
     * When the biometric remote config flag changes, the stored flag is updated
     * and the new biometric status is published to the web app.
     */
    internal fun handleBiometricFlagChange() {
        // Example: the stored flag is false and remote config now says true, so true is saved and
        // the web app receives {"isEnabled":true}. When the two agree nothing is published. The
        // stored default is false.
        val currentState = SharedPrefManager.get(BIOMETRIC_REMOTE_CONFIG_FLAG, false)
        val newState = viewModel.isBiometricsEnabled()
        if (currentState != newState) {
            SharedPrefManager.set(BIOMETRIC_REMOTE_CONFIG_FLAG, newState)
            publishBiometricStatus()
        }
    }

    /**
     * Method is invoked every time, when bet is successfully placed.
     * Once the review date has passed, it counts the placed bets and asks for an app review
     * when the count reaches [RATING_TRIGGER].
     */
    private fun betPlacedHandler() {
        // Bets only count once the stored review date has passed. With no date stored, the default
        // of 0 is always in the past.
        var doNext = false
        val now = Calendar.getInstance().timeInMillis
        val nextDate = SharedPrefManager.get(this.getString(R.string.reviewed_until_date), 0L)
        if (now > nextDate)
            doNext = true
        if (doNext) {
            val betCount = SharedPrefManager.get(this.getString(R.string.bet_count), 0) + 1
            // With RATING_TRIGGER at 2, the review is requested on the second counted bet. The
            // count of 2 is saved at once below. If the request succeeds, setAppReviewed later
            // resets the count to 0 and moves the review date six months ahead.
            if (RATING_TRIGGER == betCount) {
                val manager = ReviewManagerFactory.create(this)
                manager.requestReviewFlow()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            manager.launchReviewFlow(this, task.result)
                            setAppReviewed()
                        }
                    }
            }
            // Saved before the review request completes, because the completion listener runs
            // asynchronously. The reset in setAppReviewed therefore overwrites this value.
            SharedPrefManager.set(this.getString(R.string.bet_count), betCount)
        }
    }

    /**
     * This method is used to request user to enabled biometric Authentication.
     */
    private fun requestBiometricsPermission() {
        biometricsCheck()
    }

    /**
     * This method is used to request user to enabled push notification.
     */
    fun requestPushNotificationPermission() {
        pushNotificationCheck()
    }

    /**
     * Called with the hashed customer id when the web app reports a login. It turns off auto-login
     * retry, then either continues biometric enrollment or tells the web app that enrollment
     * finished without enrolling.
     */
    open fun userLoggedIn(hashedCID: String) {
        mainWebViewFragment?.setAutoLoginRetry(false)
        if (viewModel.isBiometricsEnabled()) {
            // A different user from the one saved for biometrics clears the asked flag and the
            // encrypted token, so the new user is offered enrollment afresh instead of reusing the
            // earlier token. An empty saved id means there was no earlier user, and nothing is
            // cleared.
            if (hashedCID != viewModel.getCIDForBiometrics() && viewModel.getCIDForBiometrics() != "") {
                viewModel.saveAskedBiometrics(false)
                viewModel.removeSavedEncryptedToken()
            }
            checkBiometricLoginStatus()
        }
        else {
            publishEnrollmentFinished()
            publishEnrollmentStatus(false)
        }
        // Saved only after the comparison above, which needs the previous value.
        viewModel.saveCIDForBiometrics(hashedCID)
        // With biometrics enabled this direct prompt is skipped. publishEnrollmentFinished, when
        // reached, calls viewModel.showPrePermissionModal instead.
        if (!viewModel.isBiometricsEnabled())
            checkNotificationPermission()
    }

    /**
     * isEncryption and the saved encrypted token pass straight through to BiometricUtils, with
     * this activity as both context and listener. The texts come from localeContext, so they
     * follow the app language and are null if it was never set.
     */
    private fun biometricAuthentication(isEncryption: Boolean) {
        var title = localeContext?.getString(R.string.biometric_prompt_title)
        var subTitle = localeContext?.getString(R.string.biometric_prompt_subtitle)
        var description = localeContext?.getString(R.string.biometric_prompt_description)
        var cancelText =  localeContext?.getString(R.string.cancel)
        if (!isEncryption) {
            title = localeContext?.getString(R.string.biometric_prompt_title)
            subTitle = localeContext?.getString(R.string.biometric_prompt_subtitle)
            description = localeContext?.getString(R.string.biometric_prompt_description)
            cancelText = localeContext?.getString(R.string.cancel)
        }
        BiometricUtils.showBiometricPrompt(
            isEncryption,
            title,
            subTitle,
            description,
            cancelText,
            this,
            this,
            viewModel.getSavedEncryptedToken()
        )
    }

    /**
     * Reports the enrollment outcome to the web app, then shows a success or failure toast to
     * match.
     */
    private fun biometricEnrollmentStatus(status: Boolean) {
        publishEnrollmentFinished()
        publishEnrollmentStatus(status)
        Toast.makeText(this,
            if (status) R.string.biometric_enrollment_success else R.string.biometric_enrollment_failure,
            Toast.LENGTH_SHORT).show()
    }

    /**
     * Besides telling the web app that enrollment is over, it calls
     * viewModel.showPrePermissionModal, whose PRE_PERMISSION_MODAL event reaches
     * checkNotificationPermission through JsObserver.
     */
    internal fun publishEnrollmentFinished() {
        executeJavaScript("uc.channels.biometrics.topics.enrollmentFinished.publish({publisher: 'MobileApp'})")
        viewModel.showPrePermissionModal()
    }

    private fun checkGeoComplyInProgress(inProgress: Boolean) {
        mainWebViewFragment?.setLoginVerification(inProgress)
    }

    private fun showBottomNavigationBar(isVisible: Boolean) {
        mainWebViewFragment?.showBottomNavbar(isVisible)
    }

    /**
     * Acts only while the casino view is open. true shows the bottom bar, the casino header and
     * the regulatory header and leaves full screen. false hides them and enters full screen.
     */
    private fun showCisBottomBarAndHeader(status: Boolean) {
        if (mainWebViewFragment?.isCasinoOpen!!) {
            mainWebViewFragment?.showBottomNavbar(status)
            mainWebViewFragment?.showCasinoHeader(status)
            mainWebViewFragment?.showCisRegulatoryHeader(status)
            enableFullScreenMode(status)
        }
    }

    /**
     * true clears FLAG_FULLSCREEN and false sets it, so status means "bars visible", the inverse
     * of full screen.
     */
    private fun enableFullScreenMode(status: Boolean) {
        if (status) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }


    /* Checking for biometric permission. */
    private fun biometricsCheck(): Boolean {
        // The trailing lambda is the request action given to permissionCheck. It is passed
        // together with both launchers, the permission, and the title and description string
        // resources.
        return permissionCheck(biometricsPermission, openBiometricsSetting, Manifest.permission.USE_BIOMETRIC, R.string.biometric_setting_title, R.string.biometric_setting_desc) {
            biometricsPermission.launch(Manifest.permission.USE_BIOMETRIC)
        }
    }

    /* Checking for Push Notification permission. */
    private fun pushNotificationCheck(): Boolean {
        // The request action first stores the next asking date one month ahead, so
        // checkNotificationPermission waits a month before offering again. It then requests
        // POST_NOTIFICATIONS on API 33 and above.
        return permissionCheck(pushNotificationPermission,
            openPushNotificationSetting,
            Manifest.permission.POST_NOTIFICATIONS,
            R.string.allow_notification_btn_text,
            R.string.notification_pre_permission_dialog_text) {
            setNextPushPermissionAskingDate()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pushNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Calendar.add moves forward one calendar month, clamping the day when the next month is
     * shorter. The result is stored in milliseconds.
     */
    private fun setNextPushPermissionAskingDate() {
        val now = Calendar.getInstance()
        now.add(Calendar.MONTH, 1)
        SharedPrefManager.set(this.getString(R.string.push_permission_next_asking_date), now.timeInMillis)
    }

    /**
     * After a review is launched, the bet counter starts over, and no bet counts until the new
     * date passes.
     */
    private fun setAppReviewed() {
        setNextAppReviewDate()
        resetReviewedBetCounter()
    }

    private fun resetReviewedBetCounter() {
        SharedPrefManager.set(this.getString(R.string.bet_count), 0)
    }

    /**
     * Set Next App Review Data when User confirms. It is set to 6 month
     */
    private fun setNextAppReviewDate() {
        val now = Calendar.getInstance()
        now.add(Calendar.MONTH, 6)
        SharedPrefManager.set(this.getString(R.string.reviewed_until_date), now.timeInMillis)
    }

    /**
     * Function to trigger Javascript in the main web view.
     * @param script should contain valid methods that need to be triggered in Javascript.
     */
    fun executeJavaScript(script: String) {
        // Does nothing while mainWebViewFragment is null. The script runs in the main web view,
        // whereas executeCasinoJavaScript targets the casino view.
        mainWebViewFragment?.executeJavaScript(script)
    }

    /**
     * Function to trigger Javascript in the casino web view.
     * @param script should contain valid methods that need to be triggered in Javascript.
     */
    fun executeCasinoJavaScript(script: String) {
        mainWebViewFragment?.executeCasinoJavaScript(script)
    }

    /**
     * Helper function that checks for network connection and reconnection.
     * Once connection is established we check if any fragment is attached to OfflineScreen fragment,
     * if its attached we will be replacing it with loading fragment and also reloading the data as well.
     */
    private fun setupNetworkListener() {
        // The online callback first marks the fragment online, then calls reloadWebView, which
        // moves its fragment work onto the UI thread with runOnUiThread.
        networkStatusManager = NetworkStatusManager(this)
        networkStatusManager.registerCallback()
        networkStatusManager.onlineCallback = {
            networkBackOnline()
            reloadWebView()
        }
    }

    /**
     * Same mapping as the top-level SCREEN.tag extension. showScreen and hideScreen go through
     * this one.
     */
    private fun tag(screen: SCREEN): String {
        return when (screen) {
            SCREEN.LOADING -> BaseLoadingScreenFragment.TAG
            SCREEN.OFFLINE -> OfflineScreenFragment.TAG
            SCREEN.BIOMETRIC_SETTING -> BiometricSettingFragment.TAG
        }
    }

    private fun addFragment(tag: String) {
        // Adding is idempotent: a fragment already present under the tag is left alone, and a tag
        // with no known fragment adds nothing. BaseLoadingScreenFragment.TAG gets a
        // LoadingScreenFragment.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            var fragment: Fragment? = null
            when (tag) {
                OfflineScreenFragment.TAG -> {
                    fragment = OfflineScreenFragment()
                }
                BaseLoadingScreenFragment.TAG -> {
                    fragment = LoadingScreenFragment()
                }
                BiometricSettingFragment.TAG -> {
                    fragment = BiometricSettingFragment()
                }
            }
            if (fragment != null) {
                // commitNowAllowingStateLoss applies the change synchronously, so the next
                // findFragmentByTag sees it. It also does not throw when called after the state
                // was saved, for example from a network callback while the app is in the
                // background.
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragmentContainer, fragment, tag)
                    .commitNowAllowingStateLoss()
            }
        }
    }

    private fun removeFragment(tag: String) {
        // Removing an absent tag does nothing. The removal is also committed synchronously and is
        // allowed after the state was saved.
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * Reloads WebView if user made internet OFF and ON.
     * It is implementing [OnFragmentInteractionListener] interface.
     */
    override fun reloadWebView() {
        // isLoading is true when a fragment tagged OfflineScreenFragment.TAG is attached. Only
        // then, and only when NetworkStatusManager reports online, is the offline screen swapped
        // for the loading screen.
        val isLoading = supportFragmentManager.fragments
            .filter { it.tag == OfflineScreenFragment.TAG }
            .isNotEmpty()

        // Show loading screen only if the offline screen is visible and internet is connected.
        if (isLoading && NetworkStatusManager.isOnline) {
            // The fragment transactions and the reload run on the UI thread. The reload is skipped
            // while the fragment has no view.
            runOnUiThread {
                hideScreen(SCREEN.OFFLINE)
                showScreen(SCREEN.LOADING)
                if (mainWebViewFragment != null && mainWebViewFragment?.view != null) {
                    mainWebViewFragment?.reloadWebView()
                }
            }
        }
    }

    /**
     * This function triggers intent to open the external link or mail or tel.
     */
    override fun openExternalUrl(url: String) {
        // Empty URLs are ignored, and ActivityNotFoundException is caught, so a link that no app
        // can open does nothing.
        if (url.isNotEmpty()) {
            try {
                /// Prefix mailto if its not available.
                var mailTo = url
                // A bare e-mail address gets the mailto: prefix before it is opened. One that
                // already has the prefix is used as is.
                val isMailTo = url.isValidEmail() && !url.startsWith("mailto:")
                if (isMailTo) {
                    mailTo = "mailto:$url"
                }
                // With casino-in-sport enabled, any URL containing "casino" in any letter case
                // stays in the app. Auto-login retry is turned off, the drawer is rebuilt, the
                // flags are rechecked and auto-login data is requested, instead of starting an
                // external activity.
                if (url.lowercase(Locale.ROOT).contains("casino") && viewModel.isCasinoInSportEnabled()) {
                    mainWebViewFragment?.setAutoLoginRetry(false)
                    setupNativeHamburgerMenu()
                    remoteConfigDataFetched()
                    viewModel.publishGetAutoLoginData(BaseMainViewModel.AUTO_LOGIN_ACTION_ID)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(if (isMailTo) mailTo else url)
                    startActivity(intent)
                }
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    override fun isExternalLink(url: String): Boolean {
        // Returns true when the URL was handed off natively. A NativeExternal=true marker, mailto:
        // or tel: goes to openExternalUrl, and anything else is decided by checkBankId.
        return if (url.contains("NativeExternal=true") ||
            url.startsWith("mailto:") || url.startsWith("tel:")) {
            openExternalUrl(url)
            true
        }
        else {
            checkBankId(url)
        }
    }

    private fun checkBankId(redirectUrl: String): Boolean {
        if (redirectUrl.contains("bankid://")) {
            if (isPackageInstalled(BANK_ID_PACKAGE, packageManager)) {
                openExternalApp(redirectUrl)
            } else {
                /// Open Playstore if app is not installed.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$BANK_ID_PACKAGE")))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$BANK_ID_PACKAGE")))
                }
            }
            return true
        }
        return false
    }

    /**
     * Get Language user has selected and sets context.
     * Updates the navigation menu afterwards.
     */
    override fun refreshLocaleChanged() {
        // Wraps the current localeContext again with the newly stored language, then restyles the
        // menu. The activity's own base context keeps the language from attachBaseContext.
        localeContext = LanguageManager.setAppLocale(localeContext, LanguageManager.getLanguageCode())
        updateNavViewMenu()
    }

    /**
     * Method returns the current context.
     * @return context.
     */
    override fun getCurrentContext(): Context? {
        // Null only before attachBaseContext has run.
        return localeContext
    }

    /**
     * Marks the web view as online again.
     */
    override fun networkBackOnline() {
        mainWebViewFragment?.setOffline(false)
    }

    /**
     * Method controls the features of the control center
     */
    override fun openControlCenter() {
        // Tells the web app to open its control center, and hides the casino header and the
        // casino-in-sport view.
        viewModel.publishOpenControlCenter()
        mainWebViewFragment?.showCasinoHeader(false)
        mainWebViewFragment?.hideCasinoInSportWebView()
    }

    /**
     * Method open the My Account section
     */
    override fun openMyAccount() {
        mainWebViewFragment?.destroyCasinoWebView()
        viewModel.publishOpenMyAccountPage()
    }

    /**
     * Method is used to open the My Bets menu item
     */
    override fun openMyBets() {
        mainWebViewFragment?.destroyCasinoWebView()
        // Passes the main web view's current URL and the promotion URL resource to the view model,
        // after closing the casino view.
        viewModel.publishOpenMyBets(mainWebViewFragment?.binding?.webView?.url.toString(), resources.getString(R.string.navbar_btn_promotion_url))
    }

    /**
     * Method is used to open the Home menu item
     */
    override fun openHome() {
        // The casino view is closed first, so the sports home loads in the main web view.
        mainWebViewFragment?.destroyCasinoWebView()
        mainWebViewFragment?.openUrl(getSportsURL())
    }

    /**
     * Method open the Hamburger menu
     */
    override fun openHamburgerMenu() {
        viewModel.openOrCloseHamburgerMenu()
    }

    /**
     * This show screen function is invoked when triggered/needs to be shown.
     */
    override fun showScreen(screen: SCREEN, data: Any?) {
        // Each screen is shown by adding its fragment under its tag in fragmentContainer, at most
        // once.
        addFragment(tag(screen))
    }

    /**
     * This hide screen function is invoked when it's no more needed in the life cycle.
     */
    override fun hideScreen(screen: SCREEN) {
        removeFragment(tag(screen))
    }

    /**
     * Helper method that is responsible for biometric authentication success.
     */
    override fun onBiometricAuthenticationSuccess(result: BiometricPrompt.AuthenticationResult) {
        // Only a result that carries a cipher goes on: enrollment is marked finished and the
        // cipher is handed to the view model. A success without a cipher is ignored.
        result.cryptoObject?.cipher?.let {
            viewModel.saveEnrollmentFinished(true)
            viewModel.proceedAfterBiometricAuthSuccess(it)
        }
    }

    /**
     * Biometric authentication error.
     */
    override fun onBiometricAuthenticationError(errorCode: Int, errorMessage: String) {
        // Three cases. With no saved token, enrollment ends as failed, and it is recorded as
        // finished only if the prompt was for login input. With a token and a login-input prompt,
        // the web app is told the login was cancelled. With a token otherwise, enrollment ends as
        // failed. The input flag is always cleared afterwards.
        if (viewModel.getSavedEncryptedToken() == null) {
            if (!viewModel.isBiometricLoginForInput)
                viewModel.saveEnrollmentFinished(false)
            else
                viewModel.saveEnrollmentFinished(true)
            publishEnrollmentFinished()
            publishEnrollmentStatus(false)
        }
        else if (viewModel.isBiometricLoginForInput)
            publishLoginCancelled()
        else {
            publishEnrollmentFinished()
            publishEnrollmentStatus(false)
        }
        viewModel.isBiometricLoginForInput = false
        Log.e(tag, "Biometric Authentication failure, due to $errorMessage")
    }

    /**
     * Publishes the current flag as the second argument, for example
     * biometricsStatus.publish({publisher: 'MobileApp'}, {"isEnabled":true}).
     */
    private fun publishBiometricStatus() {
        val jsCommand = JSONObject()
        jsCommand.put("isEnabled", viewModel.isBiometricsEnabled())
        executeJavaScript("uc.channels.biometrics.topics.biometricsStatus.publish({publisher: 'MobileApp'}, $jsCommand)")
    }

    /**
     * Same message shape, with the isEnrolled key carrying the given status.
     */
    internal fun publishEnrollmentStatus(status: Boolean) {
        val jsCommand = JSONObject()
        jsCommand.put("isEnrolled", status)
        executeJavaScript("uc.channels.biometrics.topics.enrollmentStatus.publish({publisher: 'MobileApp'}, $jsCommand)")
    }

    /**
     * This function is to check if Biometric Authentication is enrolled.
     */
    internal fun checkBiometricLoginStatus() {
        // If biometrics were already offered, the web app is just told enrollment finished.
        // Otherwise the BiometricEnrollmentFragment dialog is shown, with no tag.
        if (viewModel.checkAskedBiometrics()) {
            publishEnrollmentFinished()
        } else {
            BiometricEnrollmentFragment().show(supportFragmentManager, null)
        }
    }

    private fun publishLoginCancelled() {
        executeJavaScript("uc.channels.biometrics.topics.loginCancelled.publish({publisher: 'MobileApp'})")
    }

    override fun onStop() {
        // Flushing writes the web view cookies to persistent storage while the app goes to the
        // background. The web app is then told through appInBackground().
        CookieManager.getInstance().flush()
        mainWebViewFragment?.executeJavaScript("appInBackground();")
        super.onStop()
    }

    private fun checkNotificationPermission() {
        // Acts only when POST_NOTIFICATIONS is not granted and the system is API 33 or higher. The
        // dialog appears when no asking date is stored (0) or that date has passed, and never on a
        // recreation from saved state.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                var doNext = false
                val now = Calendar.getInstance().timeInMillis

                val nextDate = SharedPrefManager.get(this.getString(R.string.push_permission_next_asking_date), 0L)
                // Example: a date stored by setNextPushPermissionAskingDate one month ago is now
                // in the past, so doNext becomes true again.
                if (nextDate == 0L || (nextDate != 0L && now > nextDate))
                    doNext = true

                if (doNext && restoredInstanceState == null)
                    CustomDialog().show(
                        supportFragmentManager,
                        "NOTIFICATION_PERMISSION"
                    )
            }
        }
    }

    private fun checkBiometricsPermission() {
        // USE_BIOMETRIC exists from API 28 (P). Below that the permission is treated as granted.
        // From API 28 on, a missing grant goes through requestBiometricsPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.USE_BIOMETRIC
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                viewModel.setBiometricsPermission(true)
            } else {
                requestBiometricsPermission()
            }
        } else
            viewModel.setBiometricsPermission(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up button, shown by setDisplayHomeAsUpEnabled, opens the drawer instead of
        // navigating up.
        binding.drawerLayout.openDrawer(navView)
        return true
    }

    internal fun openOrCloseNativeHamburgerMenu() {
        // Toggles the start-side drawer. This also works while the drawer is locked closed,
        // because the lock only blocks user gestures.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
        else {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    private fun enableNativeHamburgerMenu(shouldEnable: Boolean) {
        // LOCK_MODE_LOCKED_CLOSED keeps the user from swiping the drawer open, while
        // openOrCloseNativeHamburgerMenu can still open it in code.
        if (shouldEnable) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
        else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    open fun configureNativeHamburgerMenu() {
        // Runs again each time setupNativeHamburgerMenu is called. It shows the NavigationView,
        // hides navViewCustom and wires the header: the logo opens the sports home, and the close
        // and back buttons toggle the drawer.
        actionBarToggle = ActionBarDrawerToggle(this, binding.drawerLayout, 0, 0)
        binding.drawerLayout.addDrawerListener(actionBarToggle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        actionBarToggle.syncState()
        navView = binding.navView
        navView.visibility = View.VISIBLE
        binding.navViewCustom.visibility = View.GONE
        headerView = (navView as NavigationView).getHeaderView(0)
        headerImage = headerView.findViewById(R.id.headerImage)
        headerCloseButton = headerView.findViewById(R.id.headerCloseButton)
        imgHeaderBackButton = headerView.findViewById(R.id.imgHeaderBackButton)
        headerImage.setOnClickListener {
            mainWebViewFragment?.destroyCasinoWebView()
            mainWebViewFragment?.openUrl(getSportsURL())
        }
        headerCloseButton.setOnClickListener{
            openOrCloseNativeHamburgerMenu()
        }
        imgHeaderBackButton.setOnClickListener {
            openOrCloseNativeHamburgerMenu()
        }
    }

    open fun configureNativeHamburgerMenuClicks() {
        (navView as NavigationView).setNavigationItemSelectedListener {
            // Items are matched by their title text, not by id, so each branch compares against a
            // localized string, and a title that differs matches nothing. Returning false keeps
            // the item from being shown as selected.
            val menuItemTitle = it.title.toString()
            var isHandled = true
            when (menuItemTitle) {
                getString(R.string.hamburger_menu_item_home_title) -> {
                    openUrlFromNativeHamburgerMenu("")
                }
                getString(R.string.hamburger_menu_item_deposit_title) -> {
                    mainWebViewFragment?.destroyCasinoWebView()
                    openDeposit()
                }
                getString(R.string.hamburger_menu_item_promotions_title) -> {
                    val promotionUrl = localeContext?.resources!!.getString(R.string.navbar_btn_promotion_url)
                    openUrlFromNativeHamburgerMenu(promotionUrl)
                }
                getString(R.string.hamburger_menu_item_live_now_title) -> {
                    val livingUrl = resources.getString(R.string.navbar_btn_livenow_url)
                    openUrlFromNativeHamburgerMenu(livingUrl)
                }
                getString(R.string.hamburger_menu_item_football_title) -> {
                    val sportURL = resources.getString(R.string.hamburger_menu_item_football)
                    publishBySport(sportURL)
                }
                getString(R.string.hamburger_menu_item_basketball_title) -> {
                    val sportURL = resources.getString(R.string.hamburger_menu_item_basketball)
                    publishBySport(sportURL)
                }
                getString(R.string.hamburger_menu_item_tennis_title) -> {
                    val sportURL = resources.getString(R.string.hamburger_menu_item_tennis)
                    publishBySport(sportURL)
                }
                getString(R.string.hamburger_menu_item_back_to_lobby_title) -> {
                    openOrCloseNativeHamburgerMenu()
                    mainWebViewFragment?.openUrlCasinoWebView(getCasinoURL() + viewModel.getCasinoRelativeUrl())
                }
                getString(R.string.hamburger_menu_item_hockey_title) -> {
                    val sportURL = resources.getString(R.string.hamburger_menu_item_hockey)
                    publishBySport(sportURL)
                }
                getString(R.string.hamburger_menu_item_esport_title) -> {
                    val sportURL = resources.getString(R.string.hamburger_menu_item_esport)
                    publishBySport(sportURL)
                }
                else -> {
                    // Unknown item, not handled.
                    isHandled = false
                }
            }
            isHandled
        }
    }

    /**
     * An empty string means home and opens getSportsURL(). Anything else goes through navigateTo.
     * The casino view is closed either way.
     */
    internal fun openUrlFromNativeHamburgerMenu(url: String) {
        mainWebViewFragment?.destroyCasinoWebView()
        if (url != "") {
           mainWebViewFragment?.navigateTo(url)
        }
        else {
            mainWebViewFragment?.openUrl(getSportsURL())
        }
    }

    /**
     * Closes the drawer and the casino view, then asks the web router to navigate by code with a
     * payload of {"url": sportUrl}.
     */
    internal fun publishBySport(sportUrl: String) {
        openOrCloseNativeHamburgerMenu()
        mainWebViewFragment?.destroyCasinoWebView()
        val jsCommand = JSONObject()
        jsCommand.put("url", sportUrl)
        executeJavaScript("uc.channels.router.topics.NavigateByCode.publish({publisher: 'MobileApp'}, $jsCommand)")
    }

    open fun openDeposit() {
        // Closes the drawer, asks the web app to open its cashier with source details in the JSON
        // payload, and records the open in New Relic. The drawer handler also closes the casino
        // view before calling this.
        openOrCloseNativeHamburgerMenu()
        val jsCommand = JSONObject()
        jsCommand.put("Area", "Native Header")
        jsCommand.put("Element", "Deposit Button")
        jsCommand.put("Source", "Unified Client")
        jsCommand.put("TabId", 16)
        executeJavaScript("uc.channels.payments.topics.CTA_Cashier_Open.publish({publisher: 'MobileApp'}, $jsCommand)")
        NewRelicHelper().recordDepositOpen()
    }

    open fun updateNavViewMenu() {
        (navView as NavigationView).apply {
            // Clearing itemIconTintList keeps the icons in their own colours instead of the menu
            // tint.
            itemIconTintList = null
            changeCustomItems(this)
        }
    }

    open fun changeCustomItems(navigationView: NavigationView) {
        // Recolours the item at DEPOSIT_MENU_ITEM_INDEX with R.color.app_yellow. The menu needs at
        // least two items, or getItem throws.
        for (i in 0 until navigationView.menu.size()) {
            val targetItem = navigationView.menu.getItem(DEPOSIT_MENU_ITEM_INDEX)
            setTextColorForMenuItem(targetItem, R.color.app_yellow)
        }
    }

    internal fun setTextColorForMenuItem(menuItem: MenuItem, color: Int) {
        // Wraps the whole title in one ForegroundColorSpan. color is a colour resource id resolved
        // here, not a colour value.
        val spanString = SpannableString(menuItem.title.toString())
        spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, color)), 0, spanString.length, 0)
        menuItem.title = spanString
    }

    private fun setPlayerAuthenticatedResult(value: Boolean) {
        // Only a false result acts: the casino web view is hidden and the main web view is shown.
        // true leaves both views as they are.
        if (!value) {
            mainWebViewFragment?.binding?.casinoWebView!!.visibility = View.GONE
            mainWebViewFragment?.binding?.webView!!.visibility = View.VISIBLE
        }
    }

    private fun onUserKicked(kickReason: Int) {
        // These are the ON_USER_KICKED codes. Logout, idle and kick just close the casino view. A
        // failed token refresh or a removed access token turns on auto-login retry, hides the
        // casino-in-sport view and requests auto-login data. Any other code is ignored.
        when (kickReason) {
            USER_LOGOUT, USER_IDLE, USER_KICKED -> mainWebViewFragment?.destroyCasinoWebView()
            REFRESH_TOKEN_FAILED, ACCESS_TOKEN_REMOVED -> {
                mainWebViewFragment?.setAutoLoginRetry(true)
                mainWebViewFragment?.hideCasinoInSportWebView()
                viewModel.publishGetAutoLoginData(BaseMainViewModel.AUTO_LOGIN_ACTION_ID)
            }
            else -> {
                //No Action
            }
        }
    }

    open fun setupNativeHamburgerMenu() {
        // Layout and header wiring come first, because the click listener casts navView, which
        // that step assigns.
        configureNativeHamburgerMenu()
        configureNativeHamburgerMenuClicks()
    }

    /**
     * Empty here. JsObserver calls it for REQUEST_LOCATION_PERMISSION, and the two hooks below for
     * ON_CHECK_LOCATION and CHECK_GEOCOMPLY.
     */
    open fun requestLocationPermission() {
    }

    open fun performLocationCheck() {
    }

    open fun checkGeoComply() {
    }

    open fun checkCompliance(supportFragmentManager: FragmentManager): Boolean {
        // Gate for onCreate. Returning false skips the loading screen and every incoming URL.
        return true
    }

    /**
     * Helper function to trigger the custom schemes from the client
     */
    private fun openExternalApp(schemeUrl: String) {
        // FLAG_ACTIVITY_NEW_TASK starts the target app in its own task. ActivityNotFoundException
        // is not caught here, and checkBankId calls this only after confirming the package is
        // installed.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse(schemeUrl)
        startActivity(intent)
    }

    private fun updateMyBetsBadge(myBetsCounter: Int) {
        mainWebViewFragment?.updateCisMyBetsBadge(myBetsCounter)
    }

    private fun logEventClick(buttonName: String) {
        // Builds the SELECT_ITEM parameters: ITEM_ID is always navbarTap, and ITEM_NAME is the
        // button name sent by the web app.
        val bundle = ParametersBuilder().apply {
            param(FirebaseAnalytics.Param.ITEM_ID, NAVBAR_TAP_ITEM_ID)
            param(FirebaseAnalytics.Param.ITEM_NAME, buttonName)
        }.bundle
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle)
    }

    private fun triggerHapticFeedback(haptic: String) {
        // The haptic name from the web app passes straight to VibrationUtil with the application
        // context.
        VibrationUtil.vibrate(haptic, applicationContext)
    }

    /**
     * Detects changes in the device's configuration (e.g., screen orientation change, window resizing, etc.).
     *
     * This function handles configuration changes to adjust the app's behavior based on the device's UI mode (light/dark mode).
     *
     * - Checks the current UI mode using the bitwise AND operation with `Configuration.UI_MODE_NIGHT_MASK`.
     * - If the UI mode corresponds to **LIGHT mode** (`Configuration.UI_MODE_NIGHT_NO`), it triggers
     *   `appThemeMode` with the value `"Light"` by calling `viewModel.publishAppThemeMode()`.
     * - If the UI mode corresponds to **DARK mode** (`Configuration.UI_MODE_NIGHT_YES`), it triggers
     *   `appThemeMode` with the value `"Dark"` by calling `viewModel.publishAppThemeMode()`.
     *
     * This ensures that the app adapts to system UI theme changes appropriately at runtime.
     *
     * @param newConfig The new configuration parameters for the application context.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Android calls this only for configuration changes the activity declares it handles. Only
        // the night bits are read, so an undefined night mode publishes nothing. super runs after
        // the theme is published.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                viewModel.publishAppThemeMode("Light")
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                viewModel.publishAppThemeMode("Dark")
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
    Helper function to read the device mode and returns the system theme as a string.
     This function checks the current UI mode of the device and returns a string representing the theme
     ```
     @return A string representing the system theme
     ```
     - `ot_ui_params_dark.json` if the system is in dark mode.
     - `ot_ui_params_light.json` if the system is in light mode.
     This value is required for loading the appropriate One Trust UI Parameter file based on the system theme.
     */
    private fun getSystemTheme(): String {
        return if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            OT_UX_CONFIGURATION_FILE_DARK
        } else {
            OT_UX_CONFIGURATION_FILE_LIGHT
        }
    }

    /**
     * Returns the New Relic application token.
     * @return String - The New Relic token.
     */
    private fun getNewRelicToken(): String = resources.getString(R.string.new_relic_token_prod)

    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // becomes false. Flags of 0 request no extra package details.
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun configAirshipAfterPermission(isGranted: Boolean) {
        // Push, user notifications and data collection all follow the permission answer, so a
        // denial also stops Airship data collection.
        UAirship.shared().pushManager.setUserNotificationsEnabled(isGranted)
        UAirship.shared().pushManager.setPushEnabled(isGranted)
        UAirship.shared().dataCollectionEnabled = isGranted
    }

    /**
     * Reads an asset file as UTF-8 text.
     * @return the file content, or null when the file could not be read.
     */
    fun readAssetFile(context: Context, fileName: String): String? {
        // Reads the asset into one buffer and decodes it as UTF-8. On IOException it logs and
        // returns null, and the finally block closes the stream on whichever path ran.
        var content: String? = null
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open(fileName)
            val buffer = ByteArray(inputStream.available())
            val bytesRead = inputStream.read(buffer)
            Log.v(BaseMainViewModel.TAG, "bytes read for Asset file : $bytesRead")
            inputStream.close()
            content = String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            Log.e(BaseMainViewModel.TAG, "File read error = ${e.message}")
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                Log.e(BaseMainViewModel.TAG, "Error on closing FileInputStream message = ${e.message}")
            }
        }
        return content
    }

    /**
     * The kick codes match the Int payload of ON_USER_KICKED. RATING_TRIGGER is the bet count that
     * requests a review. configureSdksCookies compares the consent codes against
     * getConsentStatusForGroupId. DL_VALUE is the intent extra that SpectateApplication sets for
     * deep links.
     */
    companion object {
        internal const val BANK_ID_PACKAGE = "com.bankid.bus"
        internal const val USER_LOGOUT = 1
        internal const val USER_IDLE = 2
        internal const val RATING_TRIGGER = 2
        internal const val REFRESH_TOKEN_FAILED = 4
        internal const val ACCESS_TOKEN_REMOVED = 5
        internal const val USER_KICKED = 6
        internal const val DL_VALUE = "DL_VALUE"
        private const val OT_UX_CONFIGURATION_FILE_LIGHT = "ot_ui_params_light.json"
        private const val OT_UX_CONFIGURATION_FILE_DARK = "ot_ui_params_dark.json"
        const val OT_CONSENT_GIVEN_CODE = 1
        private const val OT_CONSENT_NOT_GIVEN_CODE = 0
        private const val OT_CONSENT_NOT_COLLECTED_CODE = -1
        private const val ONE_TRUST_CDN = "cdn.cookielaw.org"
        private const val OT_NECESSARY_CATEGORY = "C0001"
        private const val OT_PERFORMANCE_CATEGORY = "C0002"
        private const val OT_FUNCTIONAL_CATEGORY = "C0003"
        const val  OT_TARGETING_CATEGORY = "C0004"
        private const val OT_SOCIAL_MEDIA_CATEGORY = "C0005"
    }

    /**
     * This method is used to communicate between Native Code to JS Code
     */
    inner class JsObserver : Observer<Pair<JSMethods, Any?>> {
        /**
         * Casts the payload to the type each method expects (Boolean, String or Int), so a payload
         * of another type throws ClassCastException. Methods without a branch are ignored, and
         * WEB_APP_READY removes the loading screen.
         */
        override fun onChanged(jsDataObj: Pair<JSMethods, Any?>) {
            when (jsDataObj.first) {
                JSMethods.WEB_APP_READY -> {
                    hideScreen(SCREEN.LOADING)
                }
                JSMethods.JAVASCRIPT -> {
                    executeJavaScript(jsDataObj.second.toString())
                }
                JSMethods.CASINO_JAVASCRIPT -> {
                    executeCasinoJavaScript(jsDataObj.second.toString())
                }
                JSMethods.BET_PLACED_TRIGGER -> {
                    betPlacedHandler()
                }
                JSMethods.OPEN_EXTERNAL_LINK -> {
                    openExternalUrl(jsDataObj.second.toString())
                }
                JSMethods.GET_INFO -> {
                    mainWebViewFragment?.setInfoForWeb()
                }
                JSMethods.GET_CLIENT_VERSION -> {
                    mainWebViewFragment?.setClientVersion()
                }
                JSMethods.GET_SCREEN_SIZE -> {
                    mainWebViewFragment?.setScreenSize()
                }
                JSMethods.ON_CHECK_LOCATION -> {
                    performLocationCheck()
                }
                JSMethods.CHECK_GEOCOMPLY -> {
                    checkGeoComply()
                }
                JSMethods.CHECK_GEOCOMPLY_IN_PROGRESS -> {
                    checkGeoComplyInProgress(jsDataObj.second as Boolean)
                }
                JSMethods.REQUEST_LOCATION_PERMISSION -> {
                    requestLocationPermission()
                }
                JSMethods.USER_LOGGED_IN -> {
                    userLoggedIn(jsDataObj.second as String)
                }
                JSMethods.BIOMETRIC_AUTHENTICATION -> {
                    biometricAuthentication(jsDataObj.second as Boolean)
                }
                JSMethods.BIOMETRIC_ENROLLMENT_STATUS -> {
                    biometricEnrollmentStatus(jsDataObj.second as Boolean)
                }
                JSMethods.BIOMETRIC_SETTING -> {
                    showScreen(SCREEN.BIOMETRIC_SETTING)
                }
                JSMethods.SHOW_BOTTOM_BAR -> {
                    showBottomNavigationBar(jsDataObj.second as Boolean)
                }
                JSMethods.SHOW_CIS_BOTTOM_BAR_AND_HEADER -> {
                    showCisBottomBarAndHeader(jsDataObj.second as Boolean)
                }
                JSMethods.OPEN_CLOSE_HAMBURGER_MENU -> {
                    openOrCloseNativeHamburgerMenu()
                }
                JSMethods.ENABLE_HAMBURGER_MENU -> {
                    enableNativeHamburgerMenu(jsDataObj.second as Boolean)
                }
                JSMethods.CONFIGURE_HAMBURGER_MENU -> {
                    setupNativeHamburgerMenu()
                }
                JSMethods.PERFORM_ACTION_RESULT -> {
                    mainWebViewFragment?.openCasinoInSportFeature(jsDataObj.second as String)
                }
                JSMethods.SET_PLAYER_AUTHENTICATED -> {
                    setPlayerAuthenticatedResult(jsDataObj.second as Boolean)
                }
                JSMethods.ON_USER_KICKED -> {
                    onUserKicked(jsDataObj.second as Int)
                }
                JSMethods.OPEN_CASINO_URL_EXTERNALLY -> {
                    openExternalUrl(jsDataObj.second as String)
                }
                JSMethods.UPDATE_REMOTE_CONFIG_FLAGS -> {
                    remoteConfigDataFetched()
                }
                JSMethods.CLOSE_CASINO_WEB_VIEW -> {
                    mainWebViewFragment?.destroyCasinoWebView()
                }
                JSMethods.MY_BETS_UPDATE -> {
                    updateMyBetsBadge(jsDataObj.second as Int)
                }
                JSMethods.LOG_EVENT_CLICK -> {
                    logEventClick(jsDataObj.second as String)
                }
                JSMethods.TRIGGER_HAPTIC_FEEDBACK -> {
                    triggerHapticFeedback(jsDataObj.second as String)
                }
                JSMethods.PRE_PERMISSION_MODAL -> {
                    checkNotificationPermission()
                }
                else -> {
                    //Nothing to do.
                }
            }
        }
    }

    /**
     * This method is used to observe the data changes happening in RemoteConfig.
     */
    inner class RemoteConfigObserver
        : Observer<Pair<RemoteConfigMethods, Boolean>> {
        // Only FETCH_AND_ACTIVATED triggers work, and the Boolean in the pair is ignored.
        override fun onChanged(remoteConfigDataObj: Pair<RemoteConfigMethods, Boolean>) {
            if (remoteConfigDataObj.first == RemoteConfigMethods.FETCH_AND_ACTIVATED) {
                remoteConfigDataFetched()
            }
        }
    }
}
