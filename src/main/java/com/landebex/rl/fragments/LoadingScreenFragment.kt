package com.landebex.rl.fragments

/**
 * Loading screen fragment.
 * Contains animation.
 */
class LoadingScreenFragment: BaseLoadingScreenFragment()
