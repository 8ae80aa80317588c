/*
 * Shows a drawer that slides in from the right, with the user's avatar and name and five settings
 * rows. show builds the drawer through XPopup with dragging enabled. onCreate binds the layout,
 * points each row at a navigation target, and makes the avatar start a WeChat login when no open
 * id is stored. refreshUserInfo reads the stored profile again on each call, so it runs when the
 * drawer opens and again after a successful login.
 */
package com.daltatix.yhyyb.oasas

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lxj.xpopup.core.DrawerPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogOasasHomeSettingBinding
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.AppNavigator
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.showShortToast

class OasasHomeSettingDialog : DrawerPopupView {

    companion object Launcher {
        fun show(context: Context) {
            val dialog = OasasHomeSettingDialog(context)
            XPopup.Builder(context)
                .enableDrag(true)
                .popupPosition(PopupPosition.Right)
                .asCustom(dialog)
                .show()
        }
    }

    constructor(context: Context) : super(context)

    /**
     * Stays null until onCreate binds the popup view; refreshUserInfo uses a safe call, so it does
     * nothing before that.
     */
    private var binding: DialogOasasHomeSettingBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_oasas_home_setting
    }

    override fun onCreate() {
        super.onCreate()
        // popupImplView is the view inflated from the layout returned by getImplLayoutId.
        binding = DialogOasasHomeSettingBinding.bind(popupImplView)
        // Listen
        binding!!.apply {
            tvVersionName.text = StringDecoder.decode("")

            rl1.setOnClickListener {
                AppNavigator.openUserAgreement(context)
            }
            rl2.setOnClickListener {
                AppNavigator.openPrivacyPolicy(context)
            }
            rl3.setOnClickListener {
                AppNavigator.openSettings(context)
            }
            rl4.setOnClickListener {
                AppNavigator.openFeedback(context)
            }
            rl5.setOnClickListener {
                (context as? Activity)?.run {
                    AppContext.launch(this)
                }
            }

            // Repeated taps within the library's debounce interval are ignored, so only one login
            // flow starts.
            ClickUtils.applySingleDebouncing(ivUserIcon) {
                // 点击登录
                val userInfo = SettingsStore.getInstance().getUserProfile()
                // A missing profile and an empty open id both count as not logged in; when an open
                // id exists, the tap does nothing.
                if ((userInfo?.weixinOpenId ?: "").isEmpty()) {
                    // 没有登录过的，需要重新走登录的流程
                    WanUtil.loginWechatIfNeeded(context) { success, user, code, message ->
                        if (success && user != null) {
                            // 刷新用户信息
                            refreshUserInfo()
                        } else {
                            // 失败
                            context.showShortToast(message ?: "")
                        }
                    }
                }
            }

            // 刷新用户信息
            refreshUserInfo()
        }
    }

    /** 刷新用户信息 */
    private fun refreshUserInfo() {
        binding?.apply {
            val userInfo = SettingsStore.getInstance().getUserProfile()
            // With no stored profile only the name text is reset, and the avatar keeps whatever it
            // last showed.
            if (userInfo != null) {
                // The load is tied to this dialog view, and the avatar is cropped to a circle.
                Glide.with(this@OasasHomeSettingDialog)
                    .load(userInfo.headPortrait)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(ivUserIcon)

                tvUserName.text = userInfo.nickname
            } else {
                // 没有获取到用户信息
                tvUserName.text = StringDecoder.decode("")
            }
        }
    }
}
