package com.talratra.guang.adsource.mediatomsource

import androidx.appcompat.app.AppCompatActivity
import com.talratra.guang.base.services.function.FunctionInnerBuy
import org.junit.Assert.assertEquals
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
        PurchaseHelper.purchase(PurchaseHelper.PayRequest(commodityID = "vip_month", commodityNum = 1)) { success, data, code, msg ->
            result = arrayOf(success, data, code, msg)
        }
        val (success, data, code, msg) = result!!
        assertFalse(success as Boolean)
        assertNull(data)
        // the payment service's own error, not the "no activity"/"no service" answers
        assertEquals("${FunctionInnerBuy.ERROR_UNPAID}", code)
        assertEquals("unpaid", msg)
    }
}
