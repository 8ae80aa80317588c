/*
 * Acts on a finished screen check. If the check passed, it reports an analytics event built from
 * the ad JSON and the current tips info. If upload data also came back, it counts the upload and
 * sends the data through the bridge proxy. If the check failed, it does nothing.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.RedPacketTipsController
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StringDecoder

import org.json.JSONObject

/**
 * try2ScreenCheck的检测结果回调：上报事件，并在有上传数据时上传检测结果
 */
class ScreenCheckAction(
    private val bridge: WebBridgeInterfaceImp, private val jsonObject: JSONObject
) : (Boolean, String, String) -> Unit {

    /**
     * The JSON given at construction supplies the event fields: a missing string field becomes
     * empty and a missing int field becomes -1.
     */
    override fun invoke(checked: Boolean, checkResult: String, uploadData: String) {
        if (checked) {
            // Without a context the event is skipped, but the upload below still runs.
            bridge.iBridgeCallback.getContextInstance()?.let { context ->
                val tipsController: RedPacketTipsController? =
                    ServiceLocator2.resolveService(context.toString())
                AnalyticsTracker.reportEvent(StringDecoder.decode(""), JSONObject().apply {
                    put(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode(""), ""))
                    put(StringDecoder.decode(""), jsonObject.optInt(StringDecoder.decode(""), -1))
                    put(StringDecoder.decode(""), checkResult)
                    // If no tips controller is found for this context, position id and source name
                    // fall back to empty strings.
                    put(StringDecoder.decode(""), tipsController?.tipsInfo?.getPositionId() ?: "")
                    put(StringDecoder.decode(""), tipsController?.tipsInfo?.getSourceName() ?: "")
                })
            }
            // Only non-empty upload data is counted and sent.
            if (uploadData.isNotEmpty()) {
                MmkvPrefs.incrementCountByLiteralKey()
                bridge.bridgeInterfaceProxy.webScreenCheckUpload(JSONObject().apply {
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    put(StringDecoder.decode(""), uploadData)
                })
            }
        }
    }
}
