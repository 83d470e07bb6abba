// Test-only stand-in for the pay app: it takes pay()'s link and answers unpaid.
package com.brivavex.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class PayAppStub : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendBroadcast(Intent(BrivaVex.mPayAction).putExtra("msg", "unpaid"))
        finish()
    }
}
