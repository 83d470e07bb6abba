/*
 * Tests BrivaVex on a Robolectric activity. Each test calls pay() and reads the Intent it started
 * from the shadow activity, then checks one of three things: the pay link, the toast shown when no
 * app can open it, or a broadcast result reaching the registered listener.
 */
package com.brivavex.pay

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BrivaVexTest {
    private val activity = buildActivity(Activity::class.java).setup().get()
    private val brivaVex = BrivaVex(activity)

    private fun pay(): Intent {
        // The empty note must be dropped from the query, and the spaces and ampersand in the item
        // must be percent-encoded.
        brivaVex.pay(hashMapOf("item" to "Tea & cake", "note" to ""))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun payOpensPayApp() {
        val intent = pay()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        val (link, query) = intent.dataString!!.split('?')
        assertEquals("brivavex://app/pay", link)
        // The parameters are compared as a set so their order does not matter.
        assertEquals(setOf("item=Tea%20%26%20cake", "application_id=${activity.packageName}"), query.split('&').toSet())
    }

    @Test
    fun payWithoutPayAppToasts() {
        // This makes startActivity fail when no activity resolves the Intent, which leads pay() to
        // show the toast.
        shadowOf(activity.application).checkActivities(true)
        brivaVex.pay(hashMapOf())
        assertEquals("没有匹配的APP，请下载安装", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun payResultReachesListenerUntilUnRegister() {
        val results = mutableListOf<String>()
        brivaVex.register { results += it }
        val intent = pay()
        // Creating PayAppStub broadcasts "unpaid". Idling the main looper delivers that broadcast
        // before the assertion runs.
        val payApp = { buildActivity(PayAppStub::class.java, intent).create(); ShadowLooper.idleMainLooper() }
        payApp()
        assertEquals(listOf("unpaid"), results)
        brivaVex.unRegister()
        payApp()
        assertEquals(listOf("unpaid"), results)
    }
}
