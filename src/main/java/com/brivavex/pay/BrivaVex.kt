package com.brivavex.pay

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.widget.Toast

open class BrivaVex(private val context: Context) {

    private lateinit var mBroadcastReceiver: PayBroadcastReceiver

    val version: String
        get() = BuildConfig.version

    fun register(payResultListener: (msg: String) -> Unit) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(mPayAction)
        mBroadcastReceiver = PayBroadcastReceiver(payResultListener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(mBroadcastReceiver, intentFilter)
        }
    }

    /**
     * Must follow register, or reading the lateinit receiver throws
     * UninitializedPropertyAccessException.
     */
    fun unRegister() {
        context.unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * Adds application_id to the caller's own map, so the passed map is changed.
     */
    fun pay(requestParams: HashMap<String, Any>) {
        requestParams["application_id"] = context.packageName
        var params = ""
        // HashMap iteration decides the parameter order; empty values are skipped and the rest are
        // URI-encoded.
        for ((key, value) in requestParams) {
            if (value.toString().isNotEmpty()) {
                params += "&$key=${Uri.encode(value.toString())}"
            }
        }
        // Drops the leading ampersand, e.g. "&a=1&b=2" becomes "a=1&b=2".
        params = params.substring(1, params.length)
        val uri: Uri = Uri.parse("brivavex://app/pay?$params")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "没有匹配的APP，请下载安装", Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        const val mPayAction = "com.brivavex.pay.result"
    }

}
