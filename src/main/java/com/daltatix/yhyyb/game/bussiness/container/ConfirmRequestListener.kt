/*
 * Handles a confirmation dialog that asks the server before resetting a game. Cancelling reports a
 * tip and resumes loading the game. Confirming shows a loading dialog, sends the game id through
 * AdApi.reportPackages and, on success, clears the game's stored data and posts a SwitchGameEvent.
 * The shared handled flag ties the two paths together: whichever of a cancel or the network result
 * comes first wins, and the other is ignored. Confirming also sends an analytics event without
 * waiting for the request.
 */
package com.daltatix.yhyyb.game.bussiness.container

import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.SwitchGameEvent
import com.talratra.guang.adsource.mediatomsource.MMKVHelper
import com.talratra.guang.adsource.mediatomsource.RedPacketTipsController
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

internal class ConfirmRequestListener(
    private val tipsController: RedPacketTipsController?,
    private val request: GameRequest,
    private val proxy: GameContainerBridgeInterfaceProxy,
    private val config: GameRequest.AdRequestInfo
) : DialogCallback {

    /**
     * 标志事件是否已处理，用于防止取消/确认被多次处理
     */
    private var handled = false

    /**
     * 用户取消后，游戏继续加载
     */
    override fun onCancel() {
        super.onCancel()
        // A cancel that arrives after the request result has been processed is ignored, so the
        // game is not loaded again after it was reset.
        if (handled) return

        handled = true

        tipsController?.reportTips(StringDecoder.decode(""))

        // 游戏继续加载
        GameContainerBridgeInterfaceProxy.loadGameDirect(
            proxy = proxy,
            request = request,
            config = config
        )
    }

    /**
     * 用户确认
     */
    override fun onConfirm() {

        tipsController?.reportTips(StringDecoder.decode(""))

        // 显示Loading，发起请求
        LoadingDialogHelper.show()
        val requestAuthBody = listOf(request.gameId)
        AdApi.reportPackages(
            requestAuthBody,
            true,
            object : AdApi.ResultCallback<Boolean> {
                override fun onResult(
                    apiSuccess: Boolean,
                    httpResult: Boolean?,
                    code: String?,
                    msg: String?
                ) {

                    // 已被取消则不再处理
                    if (handled) return
                    // Marking the event handled here means a later cancel no longer resumes
                    // loading the game.
                    handled = true

                    // 关闭Loading
                    LoadingDialogHelper.dismissDialog()
                    // Only apiSuccess decides the branch; the httpResult value is not read.
                    if (apiSuccess) {

                        // 请求成功，清除缓存并发送事件
                        MMKVHelper.openStoreWithPrefix(
                            context = GameBusinessSdk.getApplication(),
                            customName = request.gameId,
                            prefix = StringDecoder.decode("")
                        ).clear()

                        EventBus.getDefault().post(
                            SwitchGameEvent(
                                gameAppId = request.gameId,
                                gameName = request.gameName
                            )
                        )
                        ToastUtils.showShort(StringDecoder.decode(""))

                        tipsController?.reportTips(StringDecoder.decode(""))
                    } else {
                        // 请求失败则提示用户
                        ToastUtils.showShort(StringDecoder.decode(""))
                        // The failure tip appends the returned code and message after a fixed
                        // prefix, so null values appear as the text null.
                        tipsController?.reportTips("${StringDecoder.decode("")}$code $msg")
                    }
                }
            }
        )

        // 上报事件
        val msg = JSONObject()
        // The payload and event name are built right after the request starts, so this event is
        // reported whether or not the request later succeeds.
        msg.put(StringDecoder.decode(""), StringDecoder.decode(""))
        msg.put(StringDecoder.decode(""), request.gameId)
        msg.put(StringDecoder.decode(""), request.gameName)
        AnalyticsTracker.reportEvent(StringDecoder.decode(""), msg)
    }

    override fun onDismiss() {
    }
}
