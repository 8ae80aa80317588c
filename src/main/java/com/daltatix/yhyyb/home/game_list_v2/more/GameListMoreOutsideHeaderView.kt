/*
 * Header card that inflates its layout into itself, shows a money amount and passes debounced
 * withdraw taps to a settable callback.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutGameListV2MoreOutsideJumpHeaderBinding

/**
 * 显示红包金额和提现入口的头部卡片
 */
class GameListMoreOutsideHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutGameListV2MoreOutsideJumpHeaderBinding

    /**
     * If no callback is set, withdraw taps do nothing.
     */
    var callback: Callback2? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_game_list_v2_more_outside_jump_header, this)
        // The layout is inflated with this view as its root, so the binding is made from this
        // view.
        binding = LayoutGameListV2MoreOutsideJumpHeaderBinding.bind(this)

        ClickUtils.applySingleDebouncing(binding.tvWithdraw) {
            callback?.onWithdrawClick()
        }
    }

    fun updateMoney(money: Float) {
        // Uses Float's default text form, so 1.5f shows as "1.5" and 2f as "2.0", with no currency
        // formatting.
        val newMoneyStr = "${money}"
        binding.tvMoney.text = newMoneyStr
    }

    interface Callback2 {
        fun onWithdrawClick()
    }
}
