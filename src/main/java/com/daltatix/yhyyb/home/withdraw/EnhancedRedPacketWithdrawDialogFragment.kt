/*
 * Builds and shows a web dialog for withdrawing a red packet, and reports to GameSdkWrapper when
 * the dialog closes. showWithdrawDialog builds the URL from a base constant, common parameters and
 * the ids. It appends the encoded money value, any amounts that are not empty and, when a config
 * check and isOpenWechat both pass, one extra suffix. Everything is stored in the argument Bundle.
 * onDismiss reads a boolean and a string back from those arguments and passes them to setConfig
 * before the caller's listener runs.
 */
package com.daltatix.yhyyb.home.withdraw

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.web.WzWebDialogFragment
import com.talratra.guang.adsource.mediatomsource.MediaConfigHelper
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.MediaToMSourceConstants
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.net.URLEncoder

/**
 * 提现页面
 */
class EnhancedRedPacketWithdrawDialogFragment : WzWebDialogFragment() {

    /**
     * Held only in memory, so it is lost if the system recreates the fragment.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // With no arguments the method returns here, so neither setConfig nor the caller's dismiss
        // listener is called.
        val arguments = arguments ?: return
        // Missing keys give false and the empty string, so setConfig is still called with those
        // defaults.
        val idKey = arguments.getBoolean(StringDecoder.decode(""), false)
        val localURL = arguments.getString(StringDecoder.decode(""), "")
        // Runs before the listener, so whatever the listener does next already sees the updated
        // GameSdkWrapper state.
        GameSdkWrapper.getInstance().setConfig(idKey, localURL)
        dismissListener?.onDismiss(dialog)
    }

    companion object Companion {

        /**
         * 提现 弹窗
         * @param activity 上下文
         * @param adPositionId 广告位ID
         * @param userId 用户ID
         * @param isOpenWechat 是否能打开微信
         * @param packetMaxAmount 最大金额
         * @param packetMinAmount 最小金额
         * @param packetMoney 值 money
         * @param dismissListener 关闭事件
         */
        fun showWithdrawDialog(
            activity: Context,
            adPositionId: String,
            userId: String,
            isOpenWechat: Boolean,
            packetMaxAmount: String,
            packetMinAmount: String,
            packetMoney: String,
            dismissListener: DialogInterface.OnDismissListener? = null,
        ) {
            if (activity !is FragmentActivity) {
                return
            }
            val dialog = EnhancedRedPacketWithdrawDialogFragment()
            val baseUrl = MediaToMSourceConstants.prefixF1
            val sbUrl = StringBuilder(
                WanUtil.formatUrl(
                    baseUrl,
                    WanUtil.buildBaseParams(activity),
                    userId,
                    adPositionId,
                )
            )

            var newPacketMoney = packetMoney
            try {
                // If encoding fails, the raw packetMoney is appended instead and the dialog still
                // opens.
                newPacketMoney = URLEncoder.encode(packetMoney, StringDecoder.decode(""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            sbUrl.append(StringDecoder.decode("")).append(newPacketMoney)
            // Amount limits are added only when they are not empty, so callers can pass "" to
            // leave either one out.
            if (packetMaxAmount.isNotEmpty()) {
                sbUrl.append(StringDecoder.decode("")).append(packetMaxAmount)
            }
            if (packetMinAmount.isNotEmpty()) {
                sbUrl.append(StringDecoder.decode("")).append(packetMinAmount)
            }
            // isConfigMatch is evaluated first and runs whatever isOpenWechat is. The suffix is
            // added only when both are true.
            if (MediaConfigHelper.isConfigMatch(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                ) && isOpenWechat
            ) {
                sbUrl.append(StringDecoder.decode(""))
            }

            val arguments = Bundle()
            arguments.putString(StringDecoder.decode(""), sbUrl.toString())
            arguments.putBoolean(StringDecoder.decode(""), true)
            arguments.putString(StringDecoder.decode(""), adPositionId)
            arguments.putString(StringDecoder.decode(""), userId)
            arguments.putBoolean(StringDecoder.decode(""), isOpenWechat)
            // The unencoded packetMoney is stored here, separate from the encoded copy in the URL.
            arguments.putString(StringDecoder.decode(""), packetMoney)
            dialog.arguments = arguments
            dialog.dismissListener = dismissListener
            // The simple class name serves as the fragment manager tag for this dialog.
            dialog.show(
                activity.supportFragmentManager,
                EnhancedRedPacketWithdrawDialogFragment::class.java.simpleName
            )
        }
    }
}
