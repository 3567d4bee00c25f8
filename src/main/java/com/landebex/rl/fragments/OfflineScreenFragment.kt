/*
 * Hosts a Compose screen in a fragment: onCreateView returns a ComposeView whose content comes
 * from OfflineScreenContent, which is handed this fragment. The listener is taken from the
 * activity on attach when it implements OnFragmentInteractionListener and cleared on detach, so
 * anything reading it from the content sees null outside that window.
 */
package com.landebex.rl.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.landebex.rl.OnFragmentInteractionListener
import com.landebex.rl.customViews.OfflineScreenCompose

/**
 * Offline screen: text, logo and a Reload button drawn by OfflineScreenContent.
 */
class OfflineScreenFragment : Fragment() {

    var listener: OnFragmentInteractionListener? = null
    var composable: OfflineScreenCompose? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnFragmentInteractionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent { OfflineScreenContent(this@OfflineScreenFragment).Content() }
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    companion object {
        val TAG: String = OfflineScreenFragment::class.java.name
    }
}
