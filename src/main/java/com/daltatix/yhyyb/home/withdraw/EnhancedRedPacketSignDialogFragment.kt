/*
 * Builds and shows a web dialog for the daily sign-in red packet. showSignDialog in the companion
 * builds a URL from a base constant, common parameters, the user id and the ad position id. It
 * then adds the encoded sign-day value and, if present, the amount limits. The URL and the raw
 * inputs go into the fragment's argument Bundle, where the WzWebDialogFragment base class can read
 * them. The caller's dismiss listener is kept in a field and called once the base dismiss handling
 * has finished.
 */
package com.daltatix.yhyyb.home.withdraw

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.web.WzWebDialogFragment
import com.talratra.guang.adsource.mediatomsource.MediaToMSourceConstants
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.net.URLEncoder

class EnhancedRedPacketSignDialogFragment : WzWebDialogFragment() {

    /**
     * Kept only in memory and not in the arguments, so a fragment that the system recreates has
     * this as null and does not notify the caller.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        // The base class runs its dismiss handling first, and only then is the caller's listener
        // told.
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object Companion {

        /**
         * 签到 弹窗
         * @param activity 上下文
         * @param adPositionId 广告位ID
         * @param userId 用户ID
         * @param isOpenWechat 是否能打开微信
         * @param packetMaxAmount 最大金额
         * @param packetMinAmount 最小金额
         * @param signDay 签到状态
         * @param dismissListener 关闭事件
         */
        fun showSignDialog(
                activity: Context,
                adPositionId: String,
                userId: String,
                isOpenWechat: Boolean,
                packetMaxAmount: String,
                packetMinAmount: String,
                signDay: String,
                dismissListener: DialogInterface.OnDismissListener? = null,
        ) {
            // A dialog fragment needs the supportFragmentManager of a FragmentActivity, so any
            // other Context makes this call do nothing, with no error and no callback.
            if (activity !is FragmentActivity) {
                return
            }
            val dialog = EnhancedRedPacketSignDialogFragment()
            val baseUrl = MediaToMSourceConstants.primaryTagM
            // Starts a mutable builder so that the optional query parts can be appended in a fixed
            // order after the common prefix.
            val sbUrl = StringBuilder(
                    WanUtil.formatUrl(
                            baseUrl,
                            WanUtil.buildBaseParams(activity),
                            userId,
                            adPositionId,
                    )
            )

            var newSignDay = signDay
            // If encoding throws, newSignDay keeps the raw signDay and the URL is still built,
            // only with the value unescaped.
            try {
                newSignDay = URLEncoder.encode(signDay, StringDecoder.decode(""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            sbUrl.append(StringDecoder.decode("")).append(newSignDay)
            // An empty amount string is skipped completely. For example, max "5" with min ""
            // appends only the max part.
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
            // The raw, unencoded signDay goes into the arguments. The URL above holds the encoded
            // copy.
            arguments.putString(StringDecoder.decode(""), signDay)
            dialog.arguments = arguments
            dialog.dismissListener = dismissListener
            // The arguments and the listener are set before show, so they are in place when the
            // fragment is created and displayed.
            dialog.show(
                    activity.supportFragmentManager,
                    EnhancedRedPacketWithdrawDialogFragment::class.java.simpleName
            )
        }
    }
}
