/*
 * Checks that each haptic pattern name the page sends produces the expected vibration, by
 * comparing the segments of a reference effect with those the shadow vibrator recorded last. Heavy
 * and error both map to a 700 ms one-shot, medium to 500 and success to 300, while light and
 * warning use the predefined tick and double-click effects.
 */
package com.landebex.rl

import android.os.VibrationEffect
import android.os.VibrationEffect.DEFAULT_AMPLITUDE
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowVibrator
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class HapticsJobTest {
    /** Under SDK 35 every effect is a composition of segments; the shadow keeps the last one's (no public getter). */
    private fun segments(effect: VibrationEffect): List<Any> = ReflectionHelpers.callInstanceMethod(effect, "getSegments")
    /**
     * Copies the recorded list, so later vibrations cannot change what the assertion compares.
     */
    private fun lastVibration(): List<Any> = ReflectionHelpers.getStaticField<List<Any>>(ShadowVibrator::class.java, "vibrationEffectSegments").toList()

    @Test
    fun triggerHapticFeedbackVibratesPerPattern() {
        val activity = launch().get()
        for ((pattern, effect) in listOf(
            "feedbackHeavy" to VibrationEffect.createOneShot(700, DEFAULT_AMPLITUDE),
            "feedbackMedium" to VibrationEffect.createOneShot(500, DEFAULT_AMPLITUDE),
            "feedbackSuccess" to VibrationEffect.createOneShot(300, DEFAULT_AMPLITUDE),
            "feedbackError" to VibrationEffect.createOneShot(700, DEFAULT_AMPLITUDE),
            "feedbackLight" to VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK),
            "feedbackWarning" to VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK),
        )) {
            activity.page.triggerHapticFeedback(pattern)
            idle()
            // The pattern name is the failure message.
            assertEquals(pattern, segments(effect), lastVibration())
        }
    }
}
