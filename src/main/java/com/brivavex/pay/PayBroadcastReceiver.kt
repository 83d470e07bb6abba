/*
 * Passes the msg string of a pay-result broadcast to the listener given to BrivaVex.register.
 */
package com.brivavex.pay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PayBroadcastReceiver(
    val payResultListener: (msg: String) -> Unit,
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return

        when (intent.action) {
            BrivaVex.mPayAction -> {
                // A broadcast without a msg extra is dropped and the listener is not called.
                val msg = intent.getStringExtra("msg") ?: return
                payResultListener(msg)
            }
        }
    }

}
