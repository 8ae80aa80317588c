/*
 * Drives an in-app purchase. purchaseByJson decodes a PayRequest and wraps the string callback in
 * OrderCallback. purchase then needs a top activity and a FunctionInnerBuy from ChannelProvider
 * before it calls startBuy, whose success and failure lambdas become ResultCallback calls. The
 * membership and time-state queries delegate to GameApiClient, with wrappers that save the results
 * in SettingsStore before reporting JSON.
 */
package com.talratra.guang.adsource.mediatomsource

import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import com.talratra.guang.base.services.function.FunctionInnerBuy
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * 支付流程助手，整合支付和相关查询操作
 */
object PurchaseHelper {

    /**
     * 起一个支付流程
     *
     * @param callback 结果回调
     */
    fun purchase(request: PayRequest, callback: ResultCallback<OrderInfo>) {
        // With no foreground activity the purchase cannot start, so the callback gets a failure
        // with no data and the method returns early.
        val topActivity = ActivityUtils.getTopActivity() ?: run {
            callback.onResult(false, null, StringDecoder.decode(""), StringDecoder.decode(""))
            return
        }
        // A missing buy function from ChannelProvider likewise ends in an immediate failure.
        val buy = ChannelProvider.getFunctionInnerBuy() ?: run {
            callback.onResult(false, null, StringDecoder.decode(""), StringDecoder.decode(""))
            return
        }
        buy.startBuy(
            topActivity,
            request.payMode,
            request.toInnerBuyParams(),
            { result -> onPaySuccess(callback, result) },
            { error -> onPayFailure(callback, error) }
        )
    }

    fun purchaseByJson(jsonString: String, callback: ResultCallback<String>) {
        val payRequest = try {
            // Fields missing from the JSON take the PayRequest defaults. A string that fails to
            // decode goes to the catch branch, which reports failure with a small JSON body and
            // never reaches purchase.
            KotlinxSerializationUtils.getJson().decodeFromString(PayRequest.serializer(), jsonString)
        } catch (e: Exception) {
            e.printStackTrace()
            return callback.onResult(false, JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }.toString(), StringDecoder.decode(""), StringDecoder.decode(""))
        }
        // OrderCallback turns the typed OrderInfo result back into a JSON string for the caller.
        purchase(payRequest, OrderCallback(callback))
    }

    /**
     * 查询状态并同步到本地，结果以 JSON 字符串回调
     */
    fun queryMembership(callback: ResultCallback<String>) {
        GameApiClient.fetchRawJson(VipStateCallback(callback))
    }

    /**
     * 按给定数值查询状态并同步到本地，结果以 JSON 字符串回调
     */
    fun queryTimeState(timestamp: Long, callback: ResultCallback<String>) {
        GameApiClient.fetchJsonByLong(timestamp, TimeStateCallback(callback))
    }

    /**
     * 支付请求参数
     */
    @Serializable
    data class PayRequest(
        val payMode: Int = 0,
        val commodityID: String = "",
        val commodityNum: Int = 0,
        val extra: String = ""
    ) {
        fun toInnerBuyParams(): FunctionInnerBuy.BuyParams {
            return FunctionInnerBuy.BuyParams().apply {
                setCommodityId(commodityID)
                setCommodityNum(commodityNum)
                // An empty extra is left unset rather than passed on as an empty string.
                if (extra.isNotEmpty()) {
                    setExtra(extra)
                }
            }
        }
    }

    /**
     * 订单信息
     */
    @Serializable
    data class OrderInfo(val orderId: String)

    /**
     * 支付成功回调
     */
    private fun onPaySuccess(callback: ResultCallback<OrderInfo>, result: FunctionInnerBuy.BuyResult) {
        val orderInfo = OrderInfo(orderId = result.orderId())
        callback.onResult(true, orderInfo, StringDecoder.decode(""), "")
    }

    /**
     * 支付失败回调
     */
    private fun onPayFailure(callback: ResultCallback<OrderInfo>, error: PayError) {
        // The error code is interpolated into a string, whatever its type, so it fits the String
        // errorCode parameter.
        callback.onResult(false, null, "${error.errorCode()}", error.errorMessage())
    }
}
