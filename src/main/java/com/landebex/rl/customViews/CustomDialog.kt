/*
 * Shows a popup whose icon, texts, button actions and secondary-text visibility all come from one
 * CustomDialogProtocol strategy. onCreateView inflates the layout, picks the strategy from the
 * fragment tag, then queries the strategy once per view. Each query passes this fragment and its
 * host activity. The close icon and the secondary text share a single action.
 */
package com.landebex.rl.customViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.landebex.rl.databinding.CustomPopupDialogBinding

/**
 * Popup whose texts, icon and actions come from the strategy named by the dialog's tag.
 */
class CustomDialog : DialogFragment() {

    private lateinit var binding: CustomPopupDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomPopupDialogBinding.inflate(inflater, container, false)
        // An unrecognised tag returns the inflated layout with its default contents and no click
        // handlers. This return comes before requireActivity, so no activity lookup is made.
        val strategy = getStrategy() ?: return binding.root
        val activity = requireActivity()
        binding.indicatorIcon.setImageResource(strategy.getIndicatorIcon(this, activity))
        binding.title.text = strategy.getTitle(this, activity)
        binding.subTitle.text = strategy.getSubTitle(this, activity)
        binding.primaryButton.text = strategy.getPrimaryButtonText(this, activity)
        binding.primaryButton.setOnClickListener(strategy.getPrimaryButtonAction(this, activity))
        // Read once and shared, so the strategy's getter runs a single time per view creation.
        val secondaryAction = strategy.getSecondaryButtonAction(this, activity)
        binding.closeButton.setOnClickListener(secondaryAction)
        binding.secondaryText.setOnClickListener(secondaryAction)
        // When GONE, the secondary text takes no space and receives no taps, which leaves the
        // close icon as the only route to that action.
        binding.secondaryText.visibility =
            if (strategy.shouldEnableSecondaryText(this, activity)) View.VISIBLE else View.GONE
        return binding.root
    }

    /**
     * tag is the one given to show(). For example, show(manager, "EMULATOR_DEVICE") picks the
     * emulator strategy, while any other tag or a null tag yields null.
     */
    private fun getStrategy(): CustomDialogProtocol? = when (tag) {
        "NOTIFICATION_PERMISSION" -> NotificationCustomDialogStrategy()
        "ROOTED_DEVICE" -> RootedDeviceCustomDialogStrategy()
        "EMULATOR_DEVICE" -> EmulatorDeviceCustomDialogStrategy()
        else -> null
    }
}
