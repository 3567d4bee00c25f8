/*
 * Shows a screen with one biometric-login switch and a back button. The switch starts checked only
 * when the main view model holds a saved encrypted token. Unchecking it deletes that token and
 * publishes an enrollment status of false to the page through executeJavaScript. Checking it only
 * updates the binding, so enrollment itself is started elsewhere. The back button asks the host
 * activity, when it implements OnFragmentInteractionListener, to hide the BIOMETRIC_SETTING
 * screen.
 */
package com.landebex.rl.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.landebex.rl.OnFragmentInteractionListener
import com.landebex.rl.SCREEN
import com.landebex.rl.databinding.FragmentBiometricSettingBinding
import com.landebex.rl.extensions.getMainViewModel

/**
 * Biometric login setting: the switch shows whether a token is enrolled; turning it off removes
 * the token and tells the page it is no longer enrolled.
 */
class BiometricSettingFragment : Fragment() {

    private lateinit var binding: FragmentBiometricSettingBinding
    /**
     * Null when the host activity doesn't implement the interface, and again after onDetach; the
     * back button then does nothing.
     */
    private var listener: OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnFragmentInteractionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBiometricSettingBinding.inflate(inflater, container, false)
        val viewModel = getMainViewModel()
        // A missing view model reads as not enrolled.
        binding.isBiometricChecked = viewModel?.getSavedEncryptedToken() != null
        // Applies the initial value to the views now, before the change listener below exists.
        binding.executePendingBindings()
        binding.biometricSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.isBiometricChecked = isChecked
            // Only switching off acts; with no view model the switch just changes its look.
            if (!isChecked && viewModel != null) {
                viewModel.removeSavedEncryptedToken()
                viewModel.executeJavaScript("uc.channels.biometrics.topics.enrollmentStatus.publish({publisher: 'MobileApp'}, {\"isEnrolled\":false})")
            }
        }
        binding.biometricSettingBackButton.setOnClickListener {
            listener?.hideScreen(SCREEN.BIOMETRIC_SETTING)
        }
        return binding.root
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    companion object {
        /**
         * The fully qualified class name; the tests look for it among the fragment manager's tags.
         */
        val TAG: String = BiometricSettingFragment::class.java.name
    }
}
