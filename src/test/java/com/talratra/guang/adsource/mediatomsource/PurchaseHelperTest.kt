/*
 * Sets up an activity, then calls PurchaseHelper.purchase for one unit of a commodity. It checks
 * that the caller hears a failure with null data. The result is read right after the call without
 * waiting, so the test relies on the callback having run before purchase returns.
 */
package com.talratra.guang.adsource.mediatomsource

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseHelperTest {

    @Test
    fun anUnpaidPurchaseReachesTheCallerAsAFailure() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        var result: Array<Any?>? = null
        PurchaseHelper.purchase(PurchaseHelper.PayRequest(commodityID = "vip_month", commodityNum = 1)) { success, data, _, _ ->
            result = arrayOf(success, data)
        }
        // the payment service refuses: the caller hears a failure with no order
        val (success, data) = result!!
        assertFalse(success as Boolean)
        assertNull(data)
    }
}
