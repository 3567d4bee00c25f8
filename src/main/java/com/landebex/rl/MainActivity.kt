/*
 * Concrete activity that SpectateApplication launches for deep links, with all of its behaviour
 * inherited from BaseMainActivity.
 */
package com.landebex.rl

class MainActivity : BaseMainActivity()
