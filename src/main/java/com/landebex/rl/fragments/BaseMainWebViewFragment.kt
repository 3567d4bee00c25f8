/*
 * Hosts two web views in one layout, the main page and a casino page shown in its place, with
 * Compose headers and a bottom navbar toggled through the binding's Boolean variables.
 * onViewCreated enables JavaScript, exposes the activity-scoped MainViewModel to both pages, sets
 * up the headers and navbar, then loads the stored post URL or the sports URL. The casino opens
 * when an auto-login answer reaches openCasinoInSportFeature and openUrlCasinoWebView.
 * hideCasinoInSportWebView and destroyCasinoWebView reverse that, and isCasinoOpen and
 * isCasinoGameOpen track the state. A file request from a page parks its callback in
 * fileUploadCallback until a camera or gallery result answers it.
 */
package com.landebex.rl.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import com.landebex.rl.BuildConfig
import com.landebex.rl.OnFragmentInteractionListener
import com.landebex.rl.R
import com.landebex.rl.SCREEN
import com.landebex.rl.SpectateApplication
import com.landebex.rl.customViews.composables.CisHeaderCompose
import com.landebex.rl.customViews.composables.CisRegulatoryHeaderCompose
import com.landebex.rl.customViews.composables.ViewType
import com.landebex.rl.databinding.FragmentMainWebViewBinding
import com.landebex.rl.extensions.AlertDialogHelper
import com.landebex.rl.extensions.addQueryParams
import com.landebex.rl.extensions.openFileChooserOptions
import com.landebex.rl.misc.BrandStyle
import com.landebex.rl.misc.NetworkStatusManager
import com.landebex.rl.misc.NewRelicHelper
import com.landebex.rl.misc.getSportsURL
import com.landebex.rl.model.AutoLoginResponse
import com.landebex.rl.viewModels.BaseMainViewModel
import com.landebex.rl.viewModels.MainViewModel
import java.io.File
import java.io.IOException
import org.json.JSONObject

/**
 * The main screen: the sportsbook page in [FragmentMainWebViewBinding.webView], the casino-in-sport page in
 * casinoWebView, the bottom navbar and the casino headers.
 */
open class BaseMainWebViewFragment : Fragment() {

    lateinit var binding: FragmentMainWebViewBinding
    /**
     * The view model comes from the activity's store, so this fragment shares one MainViewModel
     * instance with the activity.
     */
    private val viewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        ActivityViewModelStoreProducer(this),
        ActivityViewModelExtrasProducer(null, this),
        ActivityViewModelFactoryProducer(this)
    )
    /**
     * Evaluated on each access. It is null while detached or when the activity does not implement
     * the interface, and calls through it are then skipped.
     */
    private val listener get() = activity as? OnFragmentInteractionListener
    /**
     * One-shot: openUrl() loads it once and then clears it.
     */
    private var postUrl: String? = null
    /**
     * Keeps the offline screen from being shown again for each failing main-frame request. It is
     * reset by reloadWebView or setOffline(false).
     */
    private var isOffline = false
    /**
     * While set, the next openCasinoInSportFeature skips recording the open event; that call then
     * resets the flag.
     */
    private var autoLoginRetry = false
    private var cisHeader: CisHeaderCompose? = null
    var isCasinoOpen = false
    var isCasinoGameOpen = false
    /**
     * Holds the page's callback between onShowFileChooser and a picture result. Each result
     * handler below delivers a value to it and then clears it.
     */
    var fileUploadCallback: ValueCallback<Array<Uri>>? = null
    private var photoUri: Uri? = null

    val takePicture = registerForActivityResult(object : ActivityResultContracts.TakePicture() {
        // The contract's result is only a Boolean, so createIntent is overridden to remember the
        // output Uri it was launched with.
        override fun createIntent(context: Context, input: Uri) = super.createIntent(context, input).also { photoUri = input }
    }) { taken ->
        fileUploadCallback?.onReceiveValue(if (taken) arrayOf(photoUri!!) else null)
        fileUploadCallback = null
    }

    val choosePicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        fileUploadCallback?.onReceiveValue(uri?.let { arrayOf(it) })
        fileUploadCallback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMainWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureWebViewClient()
        configureCasinoWebViewClient()
        // Both pages get JavaScript and DOM storage.
        for (webView in listOf(binding.webView, binding.casinoWebView)) {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
        }
        // The same view model object serves both pages: the main page sees it under two names and
        // the casino page under a third.
        binding.webView.addJavascriptInterface(viewModel, BaseMainViewModel.INTERFACE)
        binding.webView.addJavascriptInterface(viewModel, BaseMainViewModel.ANDROID)
        binding.casinoWebView.addJavascriptInterface(viewModel, BaseMainViewModel.CASINO_INTERFACE)
        // The header is kept in a field so updateCisMyBetsBadge can update its badge later.
        cisHeader = CisHeaderCompose(BrandStyle.DEFAULT, listener).also { header ->
            binding.cisHeaderComposeView.setContent { header.CisHeaderComposable() }
        }
        binding.cisRegulatoryHeaderComposeView.setContent {
            CisRegulatoryHeaderCompose(ViewType.BUTTON, listener).CisRegulatoryHeaderComposable()
        }
        configureNavbar()
        showBottomNavbar(true)
        // Loads postUrl if one was set before the view existed; otherwise loads the sports URL.
        openUrl()
    }

    open fun configureWebViewClient() {}

    open fun configureCasinoWebViewClient() {}

    private fun configureNavbar() {
        binding.navbarView.buttons.forEach { button ->
            button.updateContent(context, getSportsURL())
            // Each button resolves its own url() through navigateTo, so a relative path is joined
            // to the sports URL.
            button.navigate = { navigateTo(button.url()) }
            button.navigateToHome = { listener?.openHome() }
            // The casino button does not load a page itself; it asks for auto-login data.
            // openCasinoInSportFeature takes such an answer and opens the casino.
            button.navigateToCasino = { viewModel.publishGetAutoLoginData(BaseMainViewModel.AUTO_LOGIN_ACTION_ID) }
            button.logEventClick = {
                viewModel.logEventClick(button.type.name)
                NewRelicHelper().recordNavbarTap(button.type.name)
            }
        }
    }

    /**
     * The URL that the next [openUrl] loads instead of the sports URL (a deep link or a push URL).
     */
    fun setPostUrl(url: String) {
        postUrl = url
    }

    fun openUrl() {
        openUrl(postUrl ?: getSportsURL())
        // Clearing it makes later calls fall back to the sports URL.
        postUrl = null
    }

    fun openUrl(url: String) {
        // The night-mode bits of uiMode pick DARK_MODE or LIGHT_MODE. Every main-page load goes
        // through here, so addQueryParams applies to all of them.
        val systemTheme = if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
            BaseMainViewModel.DARK_MODE else BaseMainViewModel.LIGHT_MODE
        binding.webView.loadUrl(Uri.parse(url).addQueryParams(context, viewModel, systemTheme).toString())
    }

    /**
     * Opens a full URL, or a path of the sports site.
     */
    fun navigateTo(url: String) {
        // A value without a scheme is treated as a path: "sports/football" becomes getSportsURL()
        // + "/sports/football". A value with a scheme such as https is loaded as it is.
        openUrl(if (Uri.parse(url).scheme != null) url else getSportsURL() + "/" + url)
    }

    fun reloadWebView() {
        // The offline flag is cleared first, so an error during the reload can show the offline
        // screen again.
        setOffline(false)
        binding.webView.reload()
    }

    fun setOffline(offline: Boolean) {
        isOffline = offline
    }

    /**
     * Goes back in the main web view when it can.
     */
    fun canGoBack(): Boolean {
        // Returns false without navigating. True means one step back was taken in the main page.
        if (!binding.webView.canGoBack()) return false
        binding.webView.goBack()
        return true
    }

    fun executeJavaScript(script: String) {
        // The null callback means the script's result is discarded.
        binding.webView.evaluateJavascript(script, null)
    }

    fun executeCasinoJavaScript(script: String) {
        binding.casinoWebView.evaluateJavascript(script, null)
    }

    fun showBottomNavbar(show: Boolean) {
        binding.showNavbar = show
        // executePendingBindings applies the visibility now instead of waiting for the next frame.
        binding.executePendingBindings()
    }

    /**
     * While the casino is open, a hidden header means the page has started a game.
     */
    fun showCasinoHeader(show: Boolean) {
        // The game state changes only while the casino is open. For example,
        // showCasinoHeader(false) with the casino open sets isCasinoGameOpen to true, and
        // showCasinoHeader(true) sets it back to false.
        if (isCasinoOpen) isCasinoGameOpen = !show
        binding.showCasinoHeader = show
        binding.executePendingBindings()
    }

    fun showCisRegulatoryHeader(show: Boolean) {
        binding.showCisRegulatoryHeader = show
        binding.executePendingBindings()
    }

    fun updateCisMyBetsBadge(count: Int) {
        cisHeader?.updateCasinoInSportHeaderMyBetsBadge(count)
    }

    /**
     * Opens the casino from the page's auto-login answer (an AutoLoginResponse).
     */
    fun openCasinoInSportFeature(resultData: String) {
        // Gson fails on text that is not valid JSON. resultData must carry relativeUrl and url.
        val response = viewModel.gson.fromJson(resultData, AutoLoginResponse::class.java)
        viewModel.setCasinoRelativeUrl(response.resultData.relativeUrl)
        // An open that follows setAutoLoginRetry(true) is not recorded. The flag is reset either
        // way.
        if (!autoLoginRetry) NewRelicHelper().recordCasinoInSportOpen()
        autoLoginRetry = false
        openUrlCasinoWebView(response.resultData.url)
    }

    fun openUrlCasinoWebView(url: String) {
        // The flag is set before showCasinoHeader(true) runs, so that call also marks
        // isCasinoGameOpen as false.
        isCasinoOpen = true
        binding.webView.visibility = View.GONE
        binding.casinoWebView.visibility = View.VISIBLE
        showCasinoHeader(true)
        showCisRegulatoryHeader(true)
        binding.casinoWebView.loadUrl(url)
    }

    fun hideCasinoInSportWebView() {
        // isCasinoOpen is still true here, so hiding the header also sets isCasinoGameOpen to
        // true. Only destroyCasinoWebView clears it afterwards.
        showCasinoHeader(false)
        showCisRegulatoryHeader(false)
        isCasinoOpen = false
        binding.casinoWebView.visibility = View.GONE
        binding.webView.visibility = View.VISIBLE
    }

    fun destroyCasinoWebView() {
        hideCasinoInSportWebView()
        isCasinoGameOpen = false
        // Loading about:blank drops the casino page's content, while the web view remains for the
        // next openUrlCasinoWebView.
        binding.casinoWebView.loadUrl("about:blank")
    }

    fun setAutoLoginRetry(retry: Boolean) {
        autoLoginRetry = retry
    }

    /**
     * The loading screen covers the page while the login is verified.
     */
    fun setLoginVerification(inProgress: Boolean) {
        // With no listener, neither call is made.
        if (inProgress) listener?.showScreen(SCREEN.LOADING) else listener?.hideScreen(SCREEN.LOADING)
    }

    /**
     * The object's text is passed as an object literal to a function named after the
     * JAVASCRIPT_INTERFACE prefix. Android's JSONObject.put drops a key whose value is null, so
     * missing ids are left out rather than sent as null.
     */
    fun setInfoForWeb() {
        val info = JSONObject()
        info.put("appVersion", BuildConfig.VERSION_NAME)
        info.put("os", "Android")
        info.put("osVersion", Build.VERSION.RELEASE)
        info.put("advertisingId", viewModel.advertisingId)
        info.put("firebaseInstanceId", viewModel.instanceId)
        // This cast requires the application object to be a SpectateApplication.
        info.put("conversionData", (requireActivity().application as SpectateApplication).conversionData)
        executeJavaScript(BaseMainViewModel.JAVASCRIPT_INTERFACE + "setInfoForWeb($info)")
    }

    fun setClientVersion() {
        // quote wraps the version in double quotes and escapes it, which makes it a valid string
        // literal in the script.
        executeJavaScript(BaseMainViewModel.JAVASCRIPT_INTERFACE + "setClientVersion(${JSONObject.quote(BuildConfig.VERSION_NAME)})")
    }

    fun setScreenSize() {
        val metrics = resources.displayMetrics
        val size = JSONObject()
        // Pixels divided by density give dp. For example, 1080 px at density 2.625 gives 411.43,
        // which toInt truncates to 411.
        size.put("width", (metrics.widthPixels / metrics.density).toInt())
        size.put("height", (metrics.heightPixels / metrics.density).toInt())
        executeJavaScript(BaseMainViewModel.JAVASCRIPT_INTERFACE + "setScreenSize($size)")
    }

    open inner class SpectateWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Returning true stops the web view from loading the URL. With no listener, every URL
            // loads in the page.
            return listener?.isExternalLink(request.url.toString()) ?: false
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Reacts only to main-frame failures while the device reports no network and the
            // offline screen is not already up. Failures of subresources are ignored.
            if (request.isForMainFrame && !isOffline && !NetworkStatusManager.isOnline) {
                setOffline(true)
                listener?.showScreen(SCREEN.OFFLINE)
            }
        }
    }

    open inner class SpectateChromeClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // The callback is stored before the dialog opens, so the camera and gallery result
            // handlers can answer it.
            fileUploadCallback = filePathCallback
            val action = FileChooserAction(this, this@BaseMainWebViewFragment, requireActivity())
            requireActivity().openFileChooserOptions(
                R.string.file_chooser_title,
                arrayOf(getString(R.string.file_chooser_camera), getString(R.string.file_chooser_gallery))
            ) { action(it ?: AlertDialogHelper.CANCEL_CODE) }.show()
            // Returning true tells the web view that the app will deliver the result through
            // filePathCallback.
            return true
        }

        fun createImageFile(): File? {
            return try {
                // The file is named JPEG_ plus a random part plus .jpg, in the app's external
                // Pictures directory. If that directory is null, createTempFile uses the default
                // temp directory. An IOException yields null.
                File.createTempFile("JPEG_", ".jpg", requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES))
            } catch (e: IOException) {
                null
            }
        }
    }
}
