package com.landebex.rl

import com.landebex.rl.fragments.BaseLoadingScreenFragment
import com.landebex.rl.fragments.BiometricSettingFragment
import com.landebex.rl.fragments.OfflineScreenFragment

const val HOME_MENU_ITEM_INDEX = 0

const val DEPOSIT_MENU_ITEM_INDEX = 1

const val PROMOTION_MENU_ITEM_INDEX = 2

const val LIVE_NOW_MENU_ITEM_INDEX = 3

private const val FOOTBALL_MENU_ITEM_INDEX = 4

private const val BASKETBALL_MENU_ITEM_INDEX = 5

/**
 * Back-to-lobby is position 7, after tennis at 6, despite the declaration order.
 */
const val BACK_TO_LOBBY_MENU_ITEM_INDEX = 7

private const val TENNIS_MENU_ITEM_INDEX = 6

private const val NAVBAR_TAP_ITEM_ID = "navbarTap"

// region :: config flags
private const val MESSAGE_BROKER_REMOTE_CONFIG_FLAG = "MESSAGE_BROKER_REMOTE_CONFIG_FLAG"

private const val BIOMETRIC_REMOTE_CONFIG_FLAG = "BIOMETRIC_REMOTE_CONFIG_FLAG"

// region :: onetrust preference center tap item names
private const val ONE_TRUST_TAP_ITEM_ID = "oneTrustTap"

private const val ONE_TRUST_TAP_ITEM_BANNER_NAME_ACCEPT = "bannerAccept"

private const val ONE_TRUST_TAP_ITEM_NAME_BANNER_ACCEPT_ESSENTIAL_ONLY = "bannerAcceptEssentialOnly"

private const val ONE_TRUST_TAP_ITEM_NAME_BANNER_SHOW_PREFERENCE_CENTER = "bannerShowPrefCenter"

private const val ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_REJECT_ALL = "prefCenterRejectAll"

private const val ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_ALLOW_ALL = "prefCenterAllowAll"

private const val ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_TARGETING_TOGGLE_ON = "_targetingOn"

private const val ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_TARGETING_TOGGLE_OFF = "_targetingOff"

private const val ONE_TRUST_TAP_ITEM_NAME_PREFERENCE_CENTER_CONFIRM_MY_CHOICES = "prefCenterConfirmChoices"

/**
 * Mutable top-level state shared across the whole process, starting false.
 */
var isTargetingToggleOn = false
// endregion

internal fun SCREEN.tag(): String {
    // Exhaustive over SCREEN, so a new screen will not compile until it has a tag here.
    return when (this) {
        SCREEN.OFFLINE -> OfflineScreenFragment.TAG
        SCREEN.LOADING -> BaseLoadingScreenFragment.TAG
        SCREEN.BIOMETRIC_SETTING -> BiometricSettingFragment.TAG
    }
}

/**
 * Must be assigned before first read, or access throws UninitializedPropertyAccessException.
 */
internal lateinit var categoryReceiver: MyCategoryReceiver
