/*
 * Presents a full-screen popup offering to convert part of the user's red-bag quota into cash at a
 * given rate. It shows the convertible amount, its cash value, the rate, and an extra image for
 * VIP users. Confirm calls the callback's onConfirm and then dismisses, while cancel only
 * dismisses; show turns off back press and outside-touch dismissal, so these buttons are the way
 * out. When the context is an Activity, onCreate also requests a banner ad into the dialog's
 * banner container, and BannerAdListener shows the container on load and clears it on close.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketConvertCashBinding
import com.talratra.guang.adsource.mediatomsource.AdContainer
import com.talratra.guang.adsource.mediatomsource.AdRequest
import com.talratra.guang.adsource.mediatomsource.BannerAd
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.FormatUtils
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.RedBagUserInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * description: 游戏内部兑换现金弹窗
 **/
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketConvertCashDialog(
    context: Context,
    private val userSidebarWrapper: RedBagUserInfo,
    private val convertCashRate: Int,
    private val vip: Boolean,//是否vip用户
    private val callback: DialogCallback
) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_enhanced_redpacket_convert_cash


    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogEnhancedRedpacketConvertCashBinding.bind(contentView)

        //计算可兑换的金币数
        val enableConvertCashQuota =
            userSidebarWrapper.redBagQuota - (userSidebarWrapper.redBagQuota % (convertCashRate / 100))
        // The quota above is cut down to a multiple of convertCashRate / 100, with integer
        // division on the rate. Quota 1234 and rate 1000 give a step of 10 and 1230 coins, whose
        // cash value shown below is 1230 / 1000 = 1.23 before formatting.
        SpanUtils.with(binding.tvTips)
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(" ${enableConvertCashQuota}${StringDecoder.decode("")}")
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(" ${FormatUtils.formatNumber(enableConvertCashQuota.toFloat() / convertCashRate)}${StringDecoder.decode("")}")
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .create()

        binding.tvTips2.text = "${StringDecoder.decode("")}${convertCashRate}${StringDecoder.decode("")}"

        // The extra image appears only for VIP users, and GONE also frees its layout space.
        binding.iv2.visibility = if (vip) View.VISIBLE else View.GONE

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        // onConfirm runs before dismiss, so the callback fires while the popup is still attached.
        binding.tvConvert.setOnClickListener {
            callback.onConfirm()
            dismiss()
        }

        val bannerContainer = binding.bannerContainer
        // 调用广告sdk实例时必须指定Activity
        val activity = context as? Activity
        // With a non-Activity context no ad is requested, and the banner container keeps its
        // layout-declared state.
        activity?.let {
            //创建广告容器
            val adContainer = AdContainer()
            adContainer.setContainer(bannerContainer)
            //创建广告Request
            val adRequest = AdRequest(StringDecoder.decode(""))
            //创建广告对象
            val banner = BannerAd(context, adRequest, adContainer)
            //设置广告监听
            banner.setAdListener(BannerAdListener(banner, activity, bannerContainer))
            //发起广告请求
            banner.load()
        }
    }

    companion object{
        fun show(
            context: Context,
            userSidebarWrapper: RedBagUserInfo,
            convertCashRate: Int,
            vip: Boolean,//是否vip用户
            callback: DialogCallback
        ) {
            val dialog = GameEnhancedRedPacketConvertCashDialog(context,
                userSidebarWrapper,
                convertCashRate,
                vip,
                callback)
            // A shadow color of 0 is fully transparent, so nothing is dimmed behind the popup,
            // which scales and fades in from the center.
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(0)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(dialog)
                .show()
        }
    }


}
