/*
 * Bridges a hosted web page and the native screen. Methods marked @JavascriptInterface are called
 * by page scripts, and each turns the call into a LiveData event whose pair starts with a
 * JSMethods tag for observers to act on. In the other direction, native callers build JavaScript
 * strings, mostly publish calls on uc.channels topics, and pass them through executeJavaScript or
 * its casino variant to observers of jsMessageString or jsCasinoMessageString. Biometric login
 * spans several calls: loginIntent reports enrollment, biometricLoginCallback keeps the page's
 * token, proceedAfterBiometricAuthSuccess decrypts or encrypts with a cipher, and
 * enrolledBiometricLoginCallback clears the stored token on expiry. Shared state includes
 * geoComplyDataModel, which checkGeoCompliy must set before startGeoComplyService does anything,
 * and flags such as isUserKickedOut.
 */
package com.landebex.rl.viewModels

import android.app.Application
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.landebex.rl.BaseMainActivity
import com.landebex.rl.BuildConfig
import com.landebex.rl.OnViewModelImp
import com.landebex.rl.biometric.BiometricDataManager
import com.landebex.rl.biometric.BiometricUtils
import com.landebex.rl.biometric.CryptographyManager
import com.landebex.rl.extensions.emit
import com.landebex.rl.interfaces.onViewModelListener
import com.landebex.rl.misc.RemoteConfigManager
import com.landebex.rl.misc.SharedPrefManager
import com.landebex.rl.model.BiometricToken
import com.landebex.rl.model.EnrolledBiometricCallbackResponse
import com.landebex.rl.model.GeoComplyDataModel
import com.landebex.rl.model.NumberOfOpenBets
import com.landebex.rl.model.PerformActionResponse
import com.landebex.rl.model.ThemeMode
import com.urbanairship.UAirship
import javax.crypto.Cipher
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Injected with a BiometricDataManager that holds the stored encrypted token, the asked flag and
 * the CID, and a Gson used to parse bridge payloads; the Application supplies the context for
 * advertising, analytics, consent and location calls.
 */
open class BaseMainViewModel @Inject constructor(
    private val biometricDataManager: BiometricDataManager,
    val gson: Gson,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Each JAVASCRIPT_* prefix has a function name and arguments appended, as
     * executeLocationCheckJSCode does with onLocationResponse; most of the other strings fill
     * fields of the action JSON sent to the page.
     */
    companion object {
        const val INTERFACE = "WrapperInterface"
        const val CASINO_INTERFACE = "sportNativeInterface"
        const val JAVASCRIPT_INTERFACE = "javascript:NativeInterface."
        const val JAVASCRIPT_CASINO_INTERFACE = "javascript:sportNativeInterface."
        const val ANDROID = "Android"
        const val MICHIGAN_STATE = "mi"
        /**
         * These match the themeMode numbers 1 and 2 that publishAppThemeMode sends.
         */
        const val DARK_MODE = "1"
        const val LIGHT_MODE = "2"
        const val USER_SELECTION_TRIGGER = "userSelection"
        const val NATIVE_APP_SOURCE = "Native App"
        const val CIS_BUTTON_ELEMENT = "CIS button"
        const val BOTTOM_BAR_AREA = "bottom bar"
        const val AUTO_LOGIN_ACTION_ID = "openCIS"
        const val DEPOSIT_ACTION_ID = "deposit"
        const val CONTROL_CENTER_AREA = "UD"
        const val CONTROL_CENTER_ELEMENT = "UD"
        /**
         * Only this errorCode on a failed enrollment callback clears the stored biometric token.
         */
        const val EXPIRED_TOKEN_ERROR_CODE = 20

        val TAG = BaseMainViewModel::class.java.name
    }

    /**
     * Set to true by loginIntent whenever a saved encrypted token exists; nothing in this class
     * sets it back to false.
     */
    var isBiometricLoginForInput = false
    /**
     * Stays false until setBiometricsPermission(true), so before that call isBiometricsEnabled
     * returns false and biometricLoginCallback drops tokens.
     */
    private var isBiometricsPermitted = false
    /**
     * Set by onUserKicked, and by performUCAction for any action other than deposit; never reset
     * in this class.
     */
    var isUserKickedOut = false
    var isProcessFinished = false

    /**
     * The first element of each pair names the event, so one LiveData can carry several:
     * jsMessageString delivers scripts, login, biometric and link events, and onCheckLocation
     * carries both the status check and the permission request.
     */
    val getInfo = MutableLiveData<Pair<JSMethods, String>>()
    val getClientVer = MutableLiveData<Pair<JSMethods, String>>()
    val jsMessageString = MutableLiveData<Pair<JSMethods, Any>>()
    val jsCasinoMessageString = MutableLiveData<Pair<JSMethods, Any>>()
    val removeDisplay = MutableLiveData<Pair<JSMethods, String>>()
    val getScreenSize = MutableLiveData<Pair<JSMethods, String>>()
    val onCheckLocation = MutableLiveData<Pair<JSMethods, String>>()
    val checkGeoComply = MutableLiveData<Pair<JSMethods, String>>()
    val showBottomBar = MutableLiveData<Pair<JSMethods, Boolean>>()
    val showCisBottomBarAndHeader = MutableLiveData<Pair<JSMethods, Boolean>>()
    /**
     * Written by checkGeoCompliy and read by startGeoComplyService; while it is null,
     * startGeoComplyService does nothing.
     */
    private var geoComplyDataModel: GeoComplyDataModel? = null
    val checkGeocomplyInProgress = MutableLiveData<Pair<JSMethods, Boolean>>()
    val openOrCloseHamburgerMenu = MutableLiveData<Pair<JSMethods, String>>()
    val enableHamburgerMenu = MutableLiveData<Pair<JSMethods, Boolean>>()
    val configureHamburgerMenu = MutableLiveData<Pair<JSMethods, String>>()
    val performAction = MutableLiveData<Pair<JSMethods, String>>()
    val userAuthenticated = MutableLiveData<Pair<JSMethods, Boolean>>()
    val userKicked = MutableLiveData<Pair<JSMethods, Int>>()
    val casinoExternalUrl = MutableLiveData<Pair<JSMethods, String>>()
    val closeCasinoWebView = MutableLiveData<Pair<JSMethods, String>>()
    val updateRemoteConfigFlags = MutableLiveData<Pair<JSMethods, String>>()
    val myBetsUpdate = MutableLiveData<Pair<JSMethods, Int>>()
    val logEventClick = MutableLiveData<Pair<JSMethods, String>>()
    val hapticFeedback = MutableLiveData<Pair<JSMethods, String>>()
    val prePermissionModal = MutableLiveData<Pair<JSMethods, String>>()
    private val mutableEnrollmentFinished = MutableLiveData<Boolean>()
    /**
     * Read-only view for observers; writes go only through saveEnrollmentFinished.
     */
    val liveDataEnrollment: LiveData<Boolean>
        get() = mutableEnrollmentFinished
    /**
     * Empty until setCasinoRelativeUrl is called; getCasinoRelativeUrl returns it unchanged.
     */
    private var casinoRelativeUrl = ""
    private var theme = ""

    //Remote config data
    val remoteConfigData = MutableLiveData<Pair<RemoteConfigMethods, Boolean>>()
    /**
     * Started once from init, and asked by isBiometricsEnabled whether biometrics are switched on
     * remotely.
     */
    private val remoteConfigManager = RemoteConfigManager()
    /**
     * Runs the location check in startGeoComplyService and returns the script that is then
     * executed.
     */
    private val listener: onViewModelListener = OnViewModelImp()

    private var adId = ""
    /**
     * Empty until the background task in requestAdvertisingId finishes, and empty again after
     * deleteAdvertisingId or a failed lookup.
     */
    val advertisingId: String
        get() = adId

    private var firebaseInstanceId = ""
    /**
     * Empty until the completion listener in requestFirebaseInstanceId runs, and after
     * deleteFirebaseInstanceId or a failed request.
     */
    val instanceId: String
        get() = firebaseInstanceId

    /**
     * Runs at construction, so the remote config fetch starts as soon as the view model exists.
     */
    init {
        //Perform fetch and activate background block
        fetchAndActiveRemoteConfigData()
    }

    /**
     * setValue on the main thread hands each script to the observer, so scripts sent in a row
     * all reach the page.
     */
    fun executeJavaScript(script: String) {
        viewModelScope.launch(Dispatchers.Main) {
            jsMessageString.setValue(JSMethods.JAVASCRIPT to script)
        }
    }

    private fun executeCasinoJavaScript(script: String) {
        // Same main-thread handoff as executeJavaScript, but on jsCasinoMessageString, so only
        // observers of the casino channel receive these scripts.
        viewModelScope.launch(Dispatchers.Main) {
            jsCasinoMessageString.setValue(JSMethods.CASINO_JAVASCRIPT to script)
        }
    }

    fun executeLocationCheckJSCode(locationEnabled: Boolean) {
        // Example: true produces
        // javascript:NativeInterface.onLocationResponse({"data":"ENABLED"}), and false the same
        // call with DISABLED.
        val jsonData = when (locationEnabled) {
            true -> "ENABLED"
            false -> "DISABLED"
        }

        val jsonObject = JSONObject()
        jsonObject.put("data", jsonData)
        executeJavaScript("${JAVASCRIPT_INTERFACE}onLocationResponse($jsonObject)")
    }

    fun executePermissionLocationCheckJSCode(locationEnabled: Boolean) {
        // Same payload as executeLocationCheckJSCode, sent to onLocationPermissionResponse
        // instead.
        val jsonData = when (locationEnabled) {
            true -> "ENABLED"
            false -> "DISABLED"
        }

        val jsonObject = JSONObject()
        jsonObject.put("data", jsonData)
        executeJavaScript("${JAVASCRIPT_INTERFACE}onLocationPermissionResponse($jsonObject)")
    }

    fun onUserKickedSuccessCallback(userKickedResponse: JSONObject) {
        // The response object is inlined as its JSON text into the call on the casino interface
        // prefix.
        executeCasinoJavaScript("${JAVASCRIPT_CASINO_INTERFACE}onUserKickedSuccessCallback($userKickedResponse)")
    }

    /**
     * Show login dialog
     */
    fun showLogin() {
        // The typeof guard turns the script into a no-op on pages where rllogin is not defined,
        // instead of a script error.
        executeJavaScript("if(typeof rllogin !=\"undefined\"){rllogin.show();}")
    }

    /**
     * Show registration dialog
     */
    fun showRegistration() {
        executeJavaScript("if(typeof rllogin !=\"undefined\"){rllogin.registerClicked();}")
    }

    /**
     * Notify webview with token data after authenticated successfully.
     */
    fun proceedAfterBiometricAuthSuccess(cipher: Cipher) {
        // A stored token picks the branch: present means login (decrypt and send to the page),
        // absent means enrollment (encrypt and store). The caller's cipher is used for decryption
        // in the first case and for encryption in the second.
        val encryptedTouchIDToken = biometricDataManager.getEncryptedTouchIDToken()
        if (encryptedTouchIDToken != null) {
            val tokenData =
                CryptographyManager.decryptData(encryptedTouchIDToken.cipherText, cipher)
            try {
                // The page answers through the Android bridge name, so its response arrives in
                // enrolledBiometricLoginCallback.
                executeJavaScript("uc.channels.biometrics.topics.login.publish({publisher: 'MobileApp'}, {callback: function(response) { Android.enrolledBiometricLoginCallback(response); }, $tokenData})")
            } catch (jsonSyntaxException: JsonSyntaxException) {
                Log.e(
                    TAG,
                    jsonSyntaxException.localizedMessage
                        ?: "Construct a BiometricTokenData object from json is failure"
                )
            }
        } else {
            // encrypt token data and store to local
            val result = biometricDataManager.encryptTokenDataAndSave(cipher)
            viewModelScope.launch(Dispatchers.Main) {
                jsMessageString.setValue(JSMethods.BIOMETRIC_ENROLLMENT_STATUS to result)
            }
        }
    }

    /**
     * Get saved encrypted touch id token.
     */
    fun getSavedEncryptedToken() = biometricDataManager.getEncryptedTouchIDToken()

    /**
     * Remove saved encrypted touch id token.
     */
    fun removeSavedEncryptedToken() = biometricDataManager.removeEncryptedTouchIDToken()

    /**
     * Implementing background task
     */
    private fun fetchAndActiveRemoteConfigData() {
        // Only a successful task whose result is true leads to fetchAndActivateRemoteConfigData,
        // run on the main thread; a failed task or a false result does nothing further.
        remoteConfigManager.fetchAndActivate { task ->
            //Check if successful value is set
            if (task.isSuccessful && task.result == true) {
                viewModelScope.launch(Dispatchers.Main) {
                    this@BaseMainViewModel.fetchAndActivateRemoteConfigData()
                }
            }
        }
    }

    /**
     * WebView calls bridge methods on a background thread, so each one switches to
     * Dispatchers.Main before setValue, which LiveData allows only on the main thread.
     */
    @JavascriptInterface
    fun userLoggedIn(hashedCID: String) {
        viewModelScope.launch(Dispatchers.Main) {
            jsMessageString.setValue(JSMethods.USER_LOGGED_IN to hashedCID)
        }
    }

    @JavascriptInterface
    fun biometricLoginCallback(response: String) {
        // All three checks in isBiometricsEnabled must pass; otherwise the page's token is dropped
        // without a log entry.
        if (isBiometricsEnabled()) {
            try {
                // On success the parsed token data is kept on biometricDataManager and
                // BIOMETRIC_AUTHENTICATION true is emitted; malformed JSON is only logged.
                val biometricToken = gson.fromJson(response, BiometricToken::class.java)
                val data = biometricToken.data
                biometricDataManager.biometricTokenData = data
                viewModelScope.launch(Dispatchers.Main) {
                    jsMessageString.setValue(JSMethods.BIOMETRIC_AUTHENTICATION to true)
                }
            } catch (jsonSyntaxException: JsonSyntaxException) {
                Log.e(
                    TAG, jsonSyntaxException.localizedMessage ?: "Parse biometric token failure"
                )
            }
        }
    }

    @JavascriptInterface
    fun enrolledBiometricLoginCallback(response: String) {
        try {
            val enrolledBiometricCallbackResponse =
                gson.fromJson(response, EnrolledBiometricCallbackResponse::class.java)
            // Only a failed response with EXPIRED_TOKEN_ERROR_CODE counts as expiry: the page is
            // told isEnrolled false, the asked flag is reset to false, and the stored token is
            // removed. Other failures keep the token.
            if (enrolledBiometricCallbackResponse.isOk.not() && enrolledBiometricCallbackResponse.errorCode == EXPIRED_TOKEN_ERROR_CODE) {
                publishEnrollmentStatus(false)
                saveAskedBiometrics(false)
                removeSavedEncryptedToken()
            }
        } catch (jsonSyntaxException: JsonSyntaxException) {
            Log.e(
                TAG, jsonSyntaxException.localizedMessage ?: "Parse biometric login failure"
            )
        }
    }

    @JavascriptInterface
    fun loginIntent() {
        Log.d(TAG, "LoginIntent called")

        // The page first gets isEnrolled, derived from whether a token is stored. When it is true,
        // postBiometricAuthenticationMessage follows on the main thread at least 500 ms after that
        // publish is queued.
        val savedEncryptedToken = getSavedEncryptedToken()

        if (savedEncryptedToken != null) {
            isBiometricLoginForInput = true
        }

        val isEnrolledLoginCheck = getSavedEncryptedToken() != null

        val jsonObject = JSONObject()
        jsonObject.put("isEnrolled", isEnrolledLoginCheck)
        executeJavaScript("uc.channels.biometrics.topics.enrollmentStatus.publish({publisher: 'MobileApp'}, $jsonObject)")

        // The Handler uses the main looper because this bridge call arrives on a thread that has
        // none of its own.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isEnrolledLoginCheck) {
                viewModelScope.launch(Dispatchers.Main) {
                    this@BaseMainViewModel.postBiometricAuthenticationMessage()
                }
            }
        }, 500)
    }

    @JavascriptInterface
    fun biometricSettings() {
        // viewModelScope dispatches on the main thread by default, so setValue is legal here even
        // without Dispatchers.Main.
        viewModelScope.launch {
            jsMessageString.setValue(JSMethods.BIOMETRIC_SETTING to "")
        }
    }

    @JavascriptInterface
    fun webAppReady() {
        // Two separate events follow: WEB_APP_READY on removeDisplay, then
        // UPDATE_REMOTE_CONFIG_FLAGS on its own LiveData.
        viewModelScope.launch(Dispatchers.Main) {
            removeDisplay.setValue(JSMethods.WEB_APP_READY to "")
        }
        //Update remote config flags as needed
        updateRemoteConfigFlags()
    }

    @JavascriptInterface
    fun betPlaced() {
        viewModelScope.launch(Dispatchers.Main) {
            jsMessageString.setValue(JSMethods.BET_PLACED_TRIGGER to "")
        }
    }

    @JavascriptInterface
    fun openExternalLink(url: String) {
        viewModelScope.launch(Dispatchers.Main) {
            jsMessageString.setValue(JSMethods.OPEN_EXTERNAL_LINK to url)
        }
    }

    @JavascriptInterface
    fun GetInfoForWeb() {
        // Request-style events carry no data; the empty string only fills the pair.
        viewModelScope.launch(Dispatchers.Main) {
            getInfo.setValue(JSMethods.GET_INFO to "")
        }
    }

    @JavascriptInterface
    fun GetClientVer() {
        viewModelScope.launch(Dispatchers.Main) {
            getClientVer.setValue(JSMethods.GET_CLIENT_VERSION to "")
        }
    }

    @JavascriptInterface
    fun getScreenSize() {
        viewModelScope.launch(Dispatchers.Main) {
            getScreenSize.setValue(JSMethods.GET_SCREEN_SIZE to "")
        }
    }

    @JavascriptInterface
    fun setPushNotificationAlias(alias: String) {
        // The alias becomes the UAirship named user id for this device.
        UAirship.shared().namedUser.id = alias
    }

    @JavascriptInterface
    fun setPushNotificationTag(tag: String) {
        // Tag edits take effect only through apply(); setPushNotificationTag and
        // setPushNotificationRiskTag perform the same addTag call.
        UAirship.shared().channel.editTags().addTag(tag).apply()
    }

    @JavascriptInterface
    fun setPushNotificationRiskTag(riskTag: String) {
        UAirship.shared().channel.editTags().addTag(riskTag).apply()
    }

    @JavascriptInterface
    fun removePushNotificationTag(tag: String) {
        UAirship.shared().channel.editTags().removeTag(tag).apply()
    }

    @JavascriptInterface
    fun setPushNotificationTagGroup(tag: String, tagGroupKey: String) {
        // The group key is passed first and the tag second, the reverse of this method's parameter
        // order.
        UAirship.shared().channel.editTagGroups().setTag(tagGroupKey, tag).apply()
    }

    @JavascriptInterface
    fun checkLocationStatus() {
        viewModelScope.launch(Dispatchers.Main) {
            onCheckLocation.setValue(JSMethods.ON_CHECK_LOCATION to "")
        }
    }

    @JavascriptInterface
    fun requestLocationPermission() {
        viewModelScope.launch(Dispatchers.Main) {
            onCheckLocation.setValue(JSMethods.REQUEST_LOCATION_PERMISSION to "")
        }
    }

    @JavascriptInterface
    fun checkGeoCompliy(
        userId: String,
        geolocationReason: String,
        license: String,
        sessionKey: String,
        phoneNumber: String,
    ) {
        // The parameters are stored on IO, and postValue is used because this coroutine runs off
        // the main thread. The stored model is what a later startGeoComplyService call sends.
        viewModelScope.launch(Dispatchers.IO) {
            geoComplyDataModel = GeoComplyDataModel(
                userId, geolocationReason, license, sessionKey, phoneNumber
            )

            checkGeoComply.postValue(JSMethods.CHECK_GEOCOMPLY to "")
        }
    }

    @JavascriptInterface
    fun showBottomBar(status: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            showBottomBar.setValue(JSMethods.SHOW_BOTTOM_BAR to status)
        }
    }

    @JavascriptInterface
    fun showCasinoNavbar(status: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            showCisBottomBarAndHeader.setValue(JSMethods.SHOW_CIS_BOTTOM_BAR_AND_HEADER to status)
        }
    }

    fun startGeoComplyService() {
        viewModelScope.launch(Dispatchers.IO) {

            // Without a prior checkGeoCompliy the coroutine ends here and posts no progress
            // events.
            val geoComplyDataModel = geoComplyDataModel ?: return@launch

            checkGeocomplyInProgress.postValue(JSMethods.CHECK_GEOCOMPLY_IN_PROGRESS to true)

            // The blocking check runs on IO between the true and false progress posts.
            val result = listener.startCheckGeoComply(getApplication<Application>(), geoComplyDataModel)
            // executeJavaScript switches to the main thread itself, so it may be called from this
            // IO coroutine.
            executeJavaScript(result)

            checkGeocomplyInProgress.postValue(JSMethods.CHECK_GEOCOMPLY_IN_PROGRESS to false)
        }
    }

    fun requestAdvertisingId() {

        // AdvertisingIdClient blocks and must not be called on the main thread, so the lookup runs
        // on AsyncTask's background executor; any exception leaves adId empty.
        AsyncTask.execute {

            adId = try {
                val id = AdvertisingIdClient.getAdvertisingIdInfo(getApplication<Application>())
                "${id.id}"
            } catch (exception: Exception) {
                ""
            }
        }

    }

    fun deleteAdvertisingId() {
        adId = ""
    }

    fun deleteFirebaseInstanceId() {
        firebaseInstanceId = ""
    }

    fun requestFirebaseInstanceId() {

        AsyncTask.execute {

            try {
                // The id arrives later in the completion listener, and an unsuccessful or null
                // result stores empty; an exception thrown while requesting also stores empty.
                FirebaseAnalytics.getInstance(getApplication<Application>()).appInstanceId.addOnCompleteListener {
                    firebaseInstanceId = if (it.isSuccessful && it.result != null) it.result.toString() else ""
                }
            } catch (exception: Exception) {
                firebaseInstanceId = ""
            }
        }
    }

    fun checkAskedBiometrics(): Boolean {
        return biometricDataManager.getBiometricsAsked()
    }

    fun saveAskedBiometrics(hasAsked: Boolean) {
        biometricDataManager.saveBiometricsAsked(hasAsked)
    }

    fun isBiometricsEnabled(): Boolean {
        // True only when the device check, the remote flag and setBiometricsPermission(true) all
        // agree; evaluation stops at the first false.
        return BiometricUtils.isBiometricEnabled(getApplication<Application>()) && remoteConfigManager.isBiometricsEnabled() && getBiometricsPermission()
    }

    /**
     * A BuildConfig flag string counts as true only when it equals "true", ignoring case; open so
     * subclasses can override it.
     */
    open fun isCasinoInSportEnabled() = BuildConfig.CASINO_IN_SPORT_ENABLED.toBoolean()

    /**
     * Methods for feature flags (Checks and balances)
     */
    fun isOneTrustEnabled() = BuildConfig.ONE_TRUST_ENABLED.toBoolean()

    fun isTrackingConsentAccepted(): Boolean {
        // The status is read from a new OneTrust headless SDK instance even when the feature flag
        // is off. The result is true only if the flag is on and the targeting group's status
        // equals OT_CONSENT_GIVEN_CODE.
        val consentStatus =
            OTPublishersHeadlessSDK(getApplication<Application>().baseContext).getConsentStatusForGroupId(
                BaseMainActivity.OT_TARGETING_CATEGORY
            )
        return isOneTrustEnabled() && consentStatus == BaseMainActivity.OT_CONSENT_GIVEN_CODE
    }

    fun isCasinoInSportByStateEnabled(selectedState: String?): Boolean {
        // Example: "mi" with the flag "true" gives true; "MI", null or any other state gives
        // false.
        return (selectedState == MICHIGAN_STATE) && BuildConfig.CASINO_IN_SPORT_ENABLED.toBoolean()
    }

    fun saveEnrollmentFinished(isFinished: Boolean) {
        // Observers of liveDataEnrollment receive the value through the emit extension.
        mutableEnrollmentFinished.emit(isFinished)
    }

    fun getCIDForBiometrics(): String {
        return biometricDataManager.getCIDForBiometrics()
    }

    fun saveCIDForBiometrics(cid: String) {
        biometricDataManager.saveCIDForBiometrics(cid)
    }

    private fun getBiometricsPermission(): Boolean {
        return isBiometricsPermitted
    }

    fun setBiometricsPermission(isPermitted: Boolean) {
        isBiometricsPermitted = isPermitted
    }

    private fun publishEnrollmentStatus(isEnrolled: Boolean) {
        // Same enrollmentStatus topic that loginIntent publishes, used here by the expiry path
        // with false.
        val jsonObject = JSONObject()
        jsonObject.put("isEnrolled", isEnrolled)
        executeJavaScript("uc.channels.biometrics.topics.enrollmentStatus.publish({publisher: 'MobileApp'}, $jsonObject)")
    }

    @JavascriptInterface
    fun openOrCloseHamburgerMenu() {
        viewModelScope.launch(Dispatchers.Main) {
            openOrCloseHamburgerMenu.setValue(JSMethods.OPEN_CLOSE_HAMBURGER_MENU to "")
        }
    }

    @JavascriptInterface
    fun enableHamburgerMenu(enable: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            enableHamburgerMenu.setValue(JSMethods.ENABLE_HAMBURGER_MENU to enable)
        }
    }

    @JavascriptInterface
    fun configureHamburgerMenu() {
        viewModelScope.launch(Dispatchers.Main) {
            configureHamburgerMenu.setValue(JSMethods.CONFIGURE_HAMBURGER_MENU to "")
        }
    }

    fun publishGetAutoLoginData(actionId: String) {

        // For AUTO_LOGIN_ACTION_ID the page receives actionID "openCIS", correlationID "0",
        // launchInfo with channel {area "bottom bar", source "Native App", element "CIS button"}
        // and trigger "userSelection", and an empty actionData.
        val actionData = JSONObject()

        val channel = JSONObject()
        channel.put("area", BOTTOM_BAR_AREA)
        channel.put("source", NATIVE_APP_SOURCE)
        channel.put("element", CIS_BUTTON_ELEMENT)

        val launchInfo = JSONObject()
        launchInfo.put("channel", channel)
        launchInfo.put("trigger", USER_SELECTION_TRIGGER)

        val actionDataJSON = JSONObject()
        actionDataJSON.put("actionID", actionId)
        actionDataJSON.put("correlationID", "0")
        actionDataJSON.put("launchInfo", launchInfo)
        actionDataJSON.put("actionData", actionData)

        executeJavaScript("uc.channels.navigation.topics.performAction.publish({publisher: 'MobileApp'}, $actionDataJSON)")
    }

    @JavascriptInterface
    fun performActionResult(resultData: String) {
        viewModelScope.launch {
            // The page's result string is forwarded unparsed.
            performAction.setValue(JSMethods.PERFORM_ACTION_RESULT to resultData)
        }
    }

    fun setCasinoRelativeUrl(url: String) {
        casinoRelativeUrl = url
    }

    fun getCasinoRelativeUrl() = casinoRelativeUrl

    @JavascriptInterface
    fun setPlayerState(authenticated: Boolean) {
        viewModelScope.launch {
            userAuthenticated.setValue(JSMethods.SET_PLAYER_AUTHENTICATED to authenticated)
        }

        //Update feature flag as needed
        updateRemoteConfigFlags()
    }

    @JavascriptInterface
    fun onUserKicked(logoutReason: Int) {
        // The flag is set at once on the bridge thread, before the ON_USER_KICKED event reaches
        // observers on the main thread.
        isUserKickedOut = true
        viewModelScope.launch {
            userKicked.setValue(JSMethods.ON_USER_KICKED to logoutReason)
        }
    }

    @JavascriptInterface
    fun openUrlInExternalBrowser(url: String) {
        viewModelScope.launch {
            casinoExternalUrl.setValue(JSMethods.OPEN_CASINO_URL_EXTERNALLY to url)
        }
    }

    @JavascriptInterface
    fun performUCAction(data: String) {

        // Only actionID is read from the parsed object; the full payload is republished unchanged.
        // Text that is not a JSON object makes JSONObject throw before the publish or the close
        // event.
        val getResponse = Gson().fromJson(data, PerformActionResponse::class.java)

        // Any action other than a deposit marks the user as kicked out
        if (getResponse.actionID != DEPOSIT_ACTION_ID) isUserKickedOut = true

        val actionDataJSON = JSONObject(data)
        executeJavaScript("uc.channels.navigation.topics.performAction.publish({publisher: 'MobileApp'}, $actionDataJSON)")
        // The close event for the casino web view is queued after the publish script.
        viewModelScope.launch {
            closeCasinoWebView.setValue(JSMethods.CLOSE_CASINO_WEB_VIEW to "")
        }
    }

    fun publishOpenControlCenter() {

        // Same shape as publishGetAutoLoginData, with a fixed actionID and two extra launchInfo
        // fields, sequentialCorrelationID and appSpecificParameters.
        val actionData = JSONObject()

        val channel = JSONObject()
        channel.put("area", CONTROL_CENTER_AREA)
        channel.put("source", NATIVE_APP_SOURCE)
        channel.put("element", CONTROL_CENTER_ELEMENT)

        val appSpecificParameters = JSONObject()
        appSpecificParameters.put("clientPlatform", 1)
        appSpecificParameters.put("source", "lobby")


        val launchInfo = JSONObject()


        launchInfo.put("channel", channel)
        launchInfo.put("trigger", USER_SELECTION_TRIGGER)
        launchInfo.put("sequentialCorrelationID", "1")
        launchInfo.put("appSpecificParameters", appSpecificParameters)


        val perFormActionData = JSONObject()
        perFormActionData.put("actionID", "openControlCenterFull")
        perFormActionData.put("correlationID", "0")
        perFormActionData.put("launchInfo", launchInfo)
        perFormActionData.put("actionData", actionData)

        executeJavaScript("uc.channels.navigation.topics.performAction.publish({publisher: 'MobileApp'}, $perFormActionData)")
    }

    private fun updateRemoteConfigFlags() {
        // Called by both webAppReady and setPlayerState; the event carries no data.
        viewModelScope.launch(Dispatchers.Main) {
            updateRemoteConfigFlags.setValue(JSMethods.UPDATE_REMOTE_CONFIG_FLAGS to "")
        }
    }

    @JavascriptInterface
    fun betsUpdate(openBets: String) {
        // Only the count is forwarded: for example, {"NumberOfOpenBets":3} emits MY_BETS_UPDATE
        // with 3.
        val response = gson.fromJson(openBets, NumberOfOpenBets::class.java)
        viewModelScope.launch(Dispatchers.Main) {
            myBetsUpdate.setValue(JSMethods.MY_BETS_UPDATE to response.NumberOfOpenBets)
        }
    }

    @JavascriptInterface
    fun themeModeUpdate(themeMode: String) {
        // The new mode is saved under APP_THEME as Gson JSON text, so a string mode is stored with
        // its quotes and a number as its digits.
        val bets = gson.fromJson(themeMode, ThemeMode::class.java)
        val currentThemeMode = gson.toJson(theme)
        currentThemeMode?.let {
            val newThemMode = gson.toJson(bets.themeMode)
            val pref = SharedPrefManager.preferences
            pref.edit().putString("APP_THEME", newThemMode).apply()
        }
    }

    fun logEventClick(buttonName: String) {
        // Called from native code, not from the page; the button name goes to observers of
        // logEventClick.
        viewModelScope.launch(Dispatchers.Main) {
            logEventClick.setValue(JSMethods.LOG_EVENT_CLICK to buttonName)
        }
    }

    @JavascriptInterface
    fun triggerHapticFeedback(hapticFeedbackResponse: String) {
        viewModelScope.launch(Dispatchers.Main) {
            hapticFeedback.setValue(JSMethods.TRIGGER_HAPTIC_FEEDBACK to hapticFeedbackResponse)
        }
    }

    fun publishAppThemeMode(theme: String) {
        // The match is exact and case-sensitive: "Dark" sends themeMode 1, while "dark", "Light"
        // or any other value sends 2.
        val actionData = if(theme == "Dark")
            "{'themeMode': 1}"
        else
            "{'themeMode': 2}"
        executeJavaScript("uc.channels.native.topics.themeModeUpdate.publish({publisher: 'MobileApp'}, $actionData)")
    }

    fun showPrePermissionModal() {
        // Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, such as the main thread; postPrePermissionModal runs about 2000 ms later.
        Handler().postDelayed({
            viewModelScope.launch(Dispatchers.Main) {
                this@BaseMainViewModel.postPrePermissionModal()
            }
        }, 2000)
    }

    fun publishOpenMyAccountPage() {
        executeJavaScript("uc.channels.ui.topics.toggleUserArea.publish({publisher: 'MobileApp'},{visible:true})")
    }

    fun publishOpenMyBets(currentUrL: String, compareUrl: String) {

        //Let's execute myBets request
        if(currentUrL.contains(compareUrl)) {
            executeJavaScript("uc.channels.sport.topics.preOpenMyBets.publish({publisher: 'MobileApp'},{})")
        }else {
            executeJavaScript("uc.channels.sport.topics.openMyBets.publish({publisher: 'MobileApp'},{})")
        }
    }
}
