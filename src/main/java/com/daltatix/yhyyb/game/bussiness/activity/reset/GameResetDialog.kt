/*
 * Full-screen confirmation popup that lists the games about to be reset. Confirm reports the
 * games' prdIds through AdApi.reportPackages while a loading dialog is shown. Only when that call
 * succeeds does it run callback.onConfirm and close. Otherwise it shows a toast and the popup
 * stays open so the user can retry. Cancel just closes the popup without calling the callback.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogGameReset1Binding
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.showShortToast

/**
 * 游戏重置确认弹窗
 */
@SuppressLint("ViewConstructor")
internal class GameResetDialog(context: Context, private val gameList: List<ProductInfo2>, private val callback: DialogCallback) : FullScreenPopupView(context) {

    private val adapter by lazy { GameResetDialogListAdapter() }

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_game_reset_1

    override fun onCreate() {
        super.onCreate()
        // XPopup has already inflated the layout returned by getImplLayoutId, so the binding
        // attaches to the existing contentView instead of inflating a new one.
        val binding = WanGameBusinessDialogGameReset1Binding.bind(contentView)

        binding.rvGameList.layoutManager = LinearLayoutManager(context)
        binding.rvGameList.adapter = adapter
        // The adapter is given a new ArrayList filled from gameList, so it holds its own list
        // separate from the constructor argument.
        adapter.setNewInstance(ArrayList<ProductInfo2>().apply { addAll(gameList) })
        ClickUtils.applySingleDebouncing(binding.tvConfirm) {
            // 提交
            LoadingDialogHelper.show()
            AdApi.reportPackages(gameList.map { it.prdId }, false, object : AdApi.ResultCallback<Boolean> {
                override fun onResult(success: Boolean, value: Boolean?, message: String?, detail: String?) {
                    // The loading dialog is dismissed before success is checked, so it closes on
                    // both outcomes.
                    LoadingDialogHelper.dismissDialog()
                    if (success) {
                        callback.onConfirm()
                        dismiss()
                    } else {
                        context.showShortToast(StringDecoder.decode(""))
                    }
                }
            })
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    companion object {

        /**
         * 重置游戏确认
         */
        fun show(context: Context, list: List<ProductInfo2>, callback: DialogCallback) {
            val dialog = GameResetDialog(context, list, callback)
            XPopup.Builder(context).shadowBgColor(Color.parseColor(StringDecoder.decode(""))).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(dialog).show()
        }

    }

}
