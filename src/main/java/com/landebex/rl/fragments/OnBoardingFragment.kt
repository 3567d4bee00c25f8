/*
 * Declares a concrete onboarding fragment with an empty body over BaseOnBoardingFragment.
 */
package com.landebex.rl.fragments

class OnBoardingFragment: BaseOnBoardingFragment() {
}
