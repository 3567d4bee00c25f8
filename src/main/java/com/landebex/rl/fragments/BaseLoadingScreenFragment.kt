/*
 * Shows the loading screen with an animated vector drawable that starts when the view is created.
 * A LoadingAnimationCallback holding this fragment is registered on the drawable. onDestroyView
 * removes that callback and stops the drawable, so the animation does not keep calling into a
 * fragment whose view is gone.
 */
package com.landebex.rl.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.landebex.rl.R
import com.landebex.rl.databinding.FragmentLoadingScreenBinding

/**
 * Loading screen showing the looping loading animation (see LoadingAnimationCallback).
 */
open class BaseLoadingScreenFragment : Fragment() {

    lateinit var binding: FragmentLoadingScreenBinding
    var animation: AnimatedVectorDrawableCompat? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoadingScreenBinding.inflate(inflater, container, false)
        binding.shouldUseLottieAnimation = false
        // create can return null. The ?. calls below then skip both the callback and start, and
        // the image view gets no drawable.
        animation = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.loading_animation)
        binding.loadingScreenIV.setImageDrawable(animation)
        animation?.registerAnimationCallback(LoadingAnimationCallback(this))
        animation?.start()
        return binding.root
    }

    override fun onDestroyView() {
        // Callbacks are removed before stop, so stopping does not call back into the fragment
        // whose view is being destroyed.
        animation?.clearAnimationCallbacks()
        animation?.stop()
        super.onDestroyView()
    }

    companion object {
        val TAG: String = BaseLoadingScreenFragment::class.java.name
    }
}
