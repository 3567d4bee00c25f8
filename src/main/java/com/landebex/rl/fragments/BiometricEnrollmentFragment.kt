/*
 * A dialog with two choices, both of which record that the user was asked. Enable reads the
 * session token from the main web view by script and passes it to the view model wrapped in a
 * tokenData object. Not now tells the activity that enrollment finished with status false. Both
 * choices dismiss at once, and the token read runs in the activity's scope so it can finish after
 * the dialog is gone.
 */
package com.landebex.rl.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.landebex.rl.BaseMainActivity
import com.landebex.rl.databinding.FragmentBiometricEnrollmentBinding
import com.landebex.rl.extensions.getMainViewModel
import com.landebex.rl.misc.SessionStorage
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

/**
 * Asks the signed-in user to enable biometric login. Enabling hands the page's session token to
 * the view model, which encrypts and stores it behind the biometric prompt.
 */
class BiometricEnrollmentFragment : DialogFragment() {

    private lateinit var binding: FragmentBiometricEnrollmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBiometricEnrollmentBinding.inflate(inflater, container, false)
        binding.enableButton.setOnClickListener { enable() }
        binding.notNowButton.setOnClickListener { notNow() }
        return binding.root
    }

    private fun enable() {
        val viewModel = getMainViewModel()
        // This is recorded before the token read, so it is saved even if no token comes back.
        viewModel?.saveAskedBiometrics(true)
        val mainActivity = activity as? BaseMainActivity
        val webView = mainActivity?.mainWebViewFragment?.binding?.webView
        if (viewModel != null && mainActivity != null && webView != null) {
            // The activity's scope is used because dismiss() below ends this dialog, and the
            // script's result can arrive after that.
            mainActivity.lifecycleScope.launch {
                // Suspends until the continuation passed to MessageBrokerCallback is resumed.
                val value = suspendCoroutine<String?> { continuation ->
                    webView.evaluateJavascript(
                        SessionStorage.PARSE_USER_LOGGED_IN,
                        MessageBrokerCallback(continuation)
                    )
                }
                // The value is the JSON of the token object, or "null" when the page has none.
                if (value != null && value != "null") {
                    // For example, a value of {"a":1} is passed on as {"tokenData":{"a":1}}.
                    viewModel.biometricLoginCallback("{\"tokenData\":$value}")
                }
            }
        }
        dismiss()
    }

    private fun notNow() {
        getMainViewModel()?.saveAskedBiometrics(true)
        (activity as? BaseMainActivity)?.run {
            // Finished is published before the false status.
            publishEnrollmentFinished()
            publishEnrollmentStatus(false)
        }
        dismiss()
    }
}
