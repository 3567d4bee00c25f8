/*
 * Overlay screens that the activity adds or removes above the web view. Each value maps to exactly
 * one fragment tag.
 */
package com.landebex.rl

enum class SCREEN {
    OFFLINE,
    LOADING,
    BIOMETRIC_SETTING
}
