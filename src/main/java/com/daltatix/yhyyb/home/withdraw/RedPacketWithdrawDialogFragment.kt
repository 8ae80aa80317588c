/*
 * Shows a withdrawal web dialog for a red packet whose money is given as a Double, and reports
 * back to GameSdkWrapper. showRedPacketWithdrawDialog adds the money to the URL only when
 * isOpenWechat is true, and adds the amount limits when they are not empty. It also stores
 * bonusName in the arguments, but never puts it in the URL. While the dialog is open,
 * updateRedPacketAmount forwards amounts to reportValue with a string taken from the arguments. On
 * dismiss, setFlag gets a boolean and a string from those same arguments, and then the caller's
 * listener is told.
 */
package com.daltatix.yhyyb.home.withdraw

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.web.WzWebDialogFragment
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.MediaToMSourceConstants
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * 提现页面
 */
class RedPacketWithdrawDialogFragment : WzWebDialogFragment() {

    /**
     * Not saved in the arguments, so after the system recreates the fragment it is null.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Without arguments the method returns early, so setFlag and the caller's listener are
        // both skipped.
        val arguments = arguments ?: return
        val idKey = arguments.getBoolean(StringDecoder.decode(""), false)
        val localURL = arguments.getString(StringDecoder.decode(""), "")
        // Missing keys fall back to false and "", and setFlag is still called with those values.
        GameSdkWrapper.getInstance().setFlag(idKey, localURL)
        dismissListener?.onDismiss(dialog)
    }

    /**
     * Overrides a hook of the base class. If arguments are missing, the amount is dropped without
     * any report.
     */
    override fun updateRedPacketAmount(amount: Double) {
        val arguments = arguments ?: return
        val localURL = arguments.getString(StringDecoder.decode(""), "")
        GameSdkWrapper.getInstance().reportValue(amount, localURL)
    }

    companion object Companion {

        /**
         * 提现 弹窗
         * @param activity 上下文
         * @param adPositionId 广告位ID
         * @param userId 用户ID
         * @param isOpenWechat 是否能打开微信
         * @param packetMoney 值 money
         * @param packetMaxAmount 最大金额
         * @param packetMinAmount 最小金额
         * @param dismissListener 关闭事件
         */
        fun showRedPacketWithdrawDialog(
            activity: Context,
            adPositionId: String,
            userId: String,
            isOpenWechat: Boolean,
            packetMoney: Double,
            packetMaxAmount: String,
            packetMinAmount: String,
            bonusName: String,
            dismissListener: DialogInterface.OnDismissListener? = null,
        ) {
            // Only a FragmentActivity can host the dialog, so any other Context returns at once
            // and nothing is shown.
            if (activity !is FragmentActivity) {
                return
            }
            val dialog = RedPacketWithdrawDialogFragment()
            val baseUrl = MediaToMSourceConstants.prefixF1
            val sbUrl = StringBuilder(
                WanUtil.formatUrl(
                    baseUrl,
                    WanUtil.buildBaseParams(activity),
                    userId,
                    adPositionId,
                )
            )

            // When isOpenWechat is false the money is left out of the URL entirely.
            if (isOpenWechat) {
                // The Double is appended through its string form without URL encoding. For
                // example, 0.3 gives "0.3" and 1.0 gives "1.0".
                sbUrl.append(StringDecoder.decode("")).append(packetMoney)
            }
            // Empty limit strings are skipped, so max "10" with min "" adds only the max part.
            if (packetMaxAmount.isNotEmpty()) {
                sbUrl.append(StringDecoder.decode("")).append(packetMaxAmount)
            }
            if (packetMinAmount.isNotEmpty()) {
                sbUrl.append(StringDecoder.decode("")).append(packetMinAmount)
            }

            val arguments = Bundle()
            arguments.putString(StringDecoder.decode(""), sbUrl.toString())
            arguments.putBoolean(StringDecoder.decode(""), true)
            arguments.putString(StringDecoder.decode(""), adPositionId)
            arguments.putString(StringDecoder.decode(""), userId)
            arguments.putBoolean(StringDecoder.decode(""), isOpenWechat)
            // bonusName is stored only in the arguments and takes no part in the URL.
            arguments.putString(StringDecoder.decode(""), bonusName)
            dialog.arguments = arguments
            dialog.dismissListener = dismissListener
            dialog.show(
                activity.supportFragmentManager,
                RedPacketWithdrawDialogFragment::class.java.simpleName
            )
        }
    }
}
