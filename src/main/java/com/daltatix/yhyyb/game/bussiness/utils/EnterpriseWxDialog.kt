package com.daltatix.yhyyb.game.bussiness.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.biz.base.utils.MediaSaveError
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnterpriseWxBinding
import com.talratra.guang.adsource.mediatomsource.DownloadCallback
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.MediaDownloader
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.showShortToast

@SuppressLint("ViewConstructor")
class EnterpriseWxDialog(context: Context, private val qrcode: String) :
    CenterPopupView(context) {

    companion object {
        fun show(context: Context, qrcode: String) {
            val dialog = EnterpriseWxDialog(context, qrcode)
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show()
        }
    }

    public override fun getImplLayoutId() = R.layout.wan_game_business_dialog_enterprise_wx

    public override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogEnterpriseWxBinding.bind(contentView)
        // 背景
        loadImage(binding.ivBg, StringDecoder.decode(""))
        loadImage(binding.ivQRCode, qrcode)

        ClickUtils.applySingleDebouncing(binding.tvSave) {
            MediaDownloader.downloadImage(context, qrcode, object : DownloadCallback {
                override fun onSuccess() {
                    context.showShortToast(StringDecoder.decode(""))
                }

                override fun onFailure(e: MediaSaveError) {
                    context.showShortToast(e.des)
                }
            })
        }

        // 关闭
        binding.ivClose.setOnClickListener { dismiss() }
    }

}
