/*
 * Wraps the theme mode as a bare Int; nothing here limits its range.
 */
package com.landebex.rl.model

data class ThemeMode(
    val themeMode:Int,
)
