/*
 * Lists view variants; the regulatory header draws only BUTTON.
 */
package com.landebex.rl.customViews.composables

enum class ViewType { IMAGE, BUTTON, NONE, SINGLE_IMAGE }
