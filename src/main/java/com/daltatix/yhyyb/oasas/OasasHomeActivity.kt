/*
 * Shows a home screen that lists games in a two-column grid and opens either the settings drawer
 * or the tapped game. initData asks GameApiClient for the game list and, on success, hands a fresh
 * copy of the product list to the adapter. initView sets up the grid layout, attaches the same
 * adapter and wires the click handlers. Both methods share the one adapter field, which is created
 * when the activity is constructed.
 */
package com.daltatix.yhyyb.oasas

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.DebouncingUtils
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.PageOasasHomeBinding
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper

class OasasHomeActivity : AbstractActivity<PageOasasHomeBinding>() {

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, OasasHomeActivity::class.java).apply {
                // CLEAR_TASK only works together with NEW_TASK, and the pair clears the existing
                // task so this screen becomes its new root.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageOasasHomeBinding {
        return PageOasasHomeBinding.inflate(inflater, container, false)
    }

    private val oasasHomeAdapter = OasasHomeListAdapter()

    override fun initData() {
        // On failure or null data nothing is changed, so the grid keeps whatever it showed before.
        GameApiClient.fetchGameList { success, data, code, message ->
            if (success && data != null) {
                // 请求成功
                oasasHomeAdapter.setNewInstance(
                    ArrayList<GameV2Bean>().apply {
                        // The products are copied into a new list, so the adapter holds its own
                        // list rather than the one inside the response.
                        addAll(data.productList)
                    }
                )
            }
        }
    }

    override fun initView() {
        binding.rvGameList.layoutManager = GridLayoutManager(this, 2)
        binding.rvGameList.adapter = oasasHomeAdapter

        // 点击事件
        binding.ivSetting.setOnClickListener {
            OasasHomeSettingDialog.show(this@OasasHomeActivity)
        }

        // A tap on the same view within 800 ms of the last accepted one is dropped, so a quick
        // double tap opens a game only once.
        oasasHomeAdapter.setOnItemClickListener { adapter, view, position ->
            // 为了解决快速点击
            if (!DebouncingUtils.isValid(view, 800L)) {
                // 点击太快了，不响应
                return@setOnItemClickListener
            }

            // 有效的点击事件
            oasasHomeAdapter.getItemOrNull(position)?.apply {
                // getItemOrNull skips a position that is no longer in the list.
                GameSdkWrapper.getInstance()
                    .openGame(this.prdId, this.productName)
            }
        }
    }

}
