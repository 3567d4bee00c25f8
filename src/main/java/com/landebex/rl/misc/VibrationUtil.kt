/*
 * Plays a short vibration chosen by a pattern name. vibrate fetches the system Vibrator and hands
 * it to checkAndroidApi, which branches on OS level. Android 10 and up goes on to
 * checkVibrationPattern for per-name effects. Android 8 and 9 always get a 500 ms one-shot, and
 * older versions a plain 200 ms vibration. So pattern names only change the result on the newest
 * branch.
 */
package com.landebex.rl.misc

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibrationUtil {

    private const val VIBRATION_PATTERN_LIGHT = "feedbackLight"
    private const val VIBRATION_PATTERN_MEDIUM = "feedbackMedium"
    private const val VIBRATION_PATTERN_HEAVY = "feedbackHeavy"
    private const val VIBRATION_PATTERN_SUCCESS = "feedbackSuccess"
    private const val VIBRATION_PATTERN_WARNING = "feedbackWarning"
    private const val VIBRATION_PATTERN_ERROR = "feedbackError"


    fun vibrate(pattern: String, context: Context) {
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        checkAndroidApi(pattern,v)
    }

        private fun checkAndroidApi(pattern: String, v: Vibrator) {
            // Predefined effects such as EFFECT_TICK require API 29, which is why named patterns
            // sit behind the Q check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                checkVibrationPattern(pattern,v)
            } else if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(200)
            }
        }

            private fun checkVibrationPattern(pattern: String, v: Vibrator) {
                // Heavy and error share a 700 ms pulse, medium gets 500 ms and success 300 ms,
                // light plays a tick and warning a double click. Any other name plays nothing.
                when (pattern) {
                    VIBRATION_PATTERN_HEAVY,VIBRATION_PATTERN_ERROR -> {
                        v.vibrate(
                            VibrationEffect.createOneShot(
                                700,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    }
                    VIBRATION_PATTERN_MEDIUM -> {
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                    }
                    VIBRATION_PATTERN_LIGHT -> {
                        v.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
                    }
                    VIBRATION_PATTERN_WARNING -> {
                        v.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK))
                    }
                    VIBRATION_PATTERN_SUCCESS -> {
                        v.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
                    }
                }
            }
}
