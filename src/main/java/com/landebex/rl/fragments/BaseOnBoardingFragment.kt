/*
 * Inflates the onboarding layout and fills the title, message, optional image and two button
 * labels from onBoardingModel. A null model leaves the texts null and the image at its layout
 * visibility. The buttons ask the main view model to show login or registration. getMainViewModel
 * can return null, and a click then does nothing.
 */
package com.landebex.rl.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.landebex.rl.R
import com.landebex.rl.extensions.getMainViewModel
import com.landebex.rl.model.OnBoardingModel

/**
 * Shows one onboarding page; its buttons open the page's login or registration.
 */
open class BaseOnBoardingFragment : Fragment() {

    /** Set by whoever creates the fragment, before it is shown. */
    var onBoardingModel: OnBoardingModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_on_boarding, container, false)
        // The model is read once, so all views reflect the same model. Changing onBoardingModel
        // later does not touch a view that was already created.
        val model = onBoardingModel
        // requireViewById throws if the layout lacks the id instead of returning null.
        ViewCompat.requireViewById<TextView>(view, R.id.onBoardingTitle).text = model?.title
        ViewCompat.requireViewById<TextView>(view, R.id.onBoardingMessage).text = model?.message
        // The image is shown only when the model gives an imageId; otherwise it keeps its
        // visibility from the layout.
        model?.imageId?.let {
            ViewCompat.requireViewById<ImageView>(view, R.id.onBoardingImage).apply {
                setImageResource(it)
                visibility = View.VISIBLE
            }
        }
        ViewCompat.requireViewById<Button>(view, R.id.onBoardingLoginButton).apply {
            text = model?.btnLoginTitle
            setOnClickListener { getMainViewModel()?.showLogin() }
        }
        ViewCompat.requireViewById<Button>(view, R.id.onBoardingRegisterButton).apply {
            text = model?.btnRegisterTitle
            setOnClickListener { getMainViewModel()?.showRegistration() }
        }
        return view
    }
}
