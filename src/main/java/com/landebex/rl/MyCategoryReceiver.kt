/*
 * Broadcast receiver that BaseMainActivity registers for the OneTrust targeting-category action.
 * It only logs the action and the OTT_EVENT_STATUS extra, or -1 when that extra is missing.
 */
package com.landebex.rl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class MyCategoryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            Log.i("BroadcastService", "Intent name: " + intent.action + " status = " + intent.getIntExtra("OTT_EVENT_STATUS", -1))
        }
    }
}
