/*
 * Lists games whose saved data can be reset and lets the user check up to a remaining quota of
 * them. GameResetViewModel pages the list into gameResetListLiveData, and the observer either
 * replaces or appends the adapter rows. Item clicks toggle isChecked and keep selectedSet in step
 * with it. The reset button hands the chosen games to GameResetDialog. Its onConfirm clears each
 * game's MMKV store, lowers the quota, unchecks every row, shows GameReset2Dialog and reports one
 * analytics event per game.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessActivityGameResetBinding
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.MMKVHelper
import com.talratra.guang.adsource.mediatomsource.ProductInfo2
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject

internal class GameResetActivity : AbstractActivity<WanGameBusinessActivityGameResetBinding>() {

    companion object {

        /**
         * 打开游戏重置页面
         */
        fun start(context: Context) {
            val intent = Intent(context, GameResetActivity::class.java)
            context.startActivity(intent)
        }

    }

    private val vm by lazy { ViewModelProvider(this)[GameResetViewModel::class.java] }

    private val adapter by lazy { GameResetListAdapter() }

    /**
     * Holds the adapter positions of the checked rows in click order. Its size is capped by
     * resetCount, and it must match the rows' isChecked flags, which is why onConfirm clears both
     * together.
     */
    private val selectedSet: MutableSet<Int> = LinkedHashSet()

    /**
     * 获取重置游戏列表
     *
     * @param isRefresh 是否刷新
     */
    private fun fetchData(isRefresh: Boolean) {
        vm.queryGameReset(isRefresh)
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): WanGameBusinessActivityGameResetBinding {
        return WanGameBusinessActivityGameResetBinding.inflate(inflater, container, false)
    }

    /**
     * Remaining number of games the user may reset. It is set only through updateResetCount, from
     * the server value on a refresh or lowered after a confirmed reset.
     */
    private var resetCount: Int = 0

    override fun initData() {
        fetchData(true)
    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(this)
        binding.rvGameList.adapter = adapter
        // Later pages are requested with isRefresh false, so the observer appends them instead of
        // replacing the rows.
        adapter.loadMoreModule.setOnLoadMoreListener {
            fetchData(false)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val resetItem = adapter.data.getOrNull(position) ?: return@setOnItemClickListener
            if (resetItem.isChecked) {
                // 反向选
                selectedSet.remove(position)

                resetItem.isChecked = false
                adapter.notifyItemChanged(position)
            } else {
                // Checking is refused once the selection equals the quota. For example, with
                // resetCount 2 and two rows checked, a third tap does nothing, while unchecking a
                // row is never limited.
                if (selectedSet.size >= resetCount) {
                    return@setOnItemClickListener
                }

                // 正向选
                selectedSet.add(position)

                resetItem.isChecked = true
                adapter.notifyItemChanged(position)
            }

            binding.tvSelected.text = StringDecoder.decode("") + "${selectedSet.size}"
        }
        @Suppress("SetTextI18n")
        binding.tvSelected.text = StringDecoder.decode("") + "${selectedSet.size}"
        ClickUtils.applySingleDebouncing(binding.tvReset) {
            // Rebuilds the chosen games from the stored positions and skips any position that has
            // no row. An empty result returns before any dialog is shown.
            val selectedGames = ArrayList<ProductInfo2>()
            selectedSet.forEach {
                val resetItem = adapter.data.getOrNull(it)
                if (resetItem != null) {
                    selectedGames.add(resetItem.resetGame)
                }
            }
            if (selectedGames.isEmpty()) {
                return@applySingleDebouncing
            }

            GameResetDialog.show(this, selectedGames, object : DialogCallback {
                override fun onConfirm() {
                    for (it in selectedGames) {
                        // Opens each game's store keyed by its prdId and clears it, which removes
                        // every key saved for that game.
                        MMKVHelper.openStoreWithPrefix(GameBusinessSdk.getApplication(), it.prdId, StringDecoder.decode("")).clear()
                    }
                    // The quota drops by the number of games reset. For example, 3 remaining and 2
                    // confirmed leaves 1, and updateResetCount also redraws the quota text.
                    updateResetCount(resetCount - selectedGames.size)
                    adapter.data.forEach {
                        it.isChecked = false
                    }
                    adapter.notifyDataSetChanged()
                    selectedSet.clear()
                    GameReset2Dialog.show(this@GameResetActivity)
                    selectedGames.forEach {
                        val jsonObject = JSONObject()
                        jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
                        jsonObject.put(StringDecoder.decode(""), it.prdId)
                        jsonObject.put(StringDecoder.decode(""), it.productName)
                        AnalyticsTracker.reportEvent(StringDecoder.decode(""), jsonObject)
                    }
                }

                override fun onCancel() {
                    super.onCancel()
                }

                override fun onDismiss() {
                }
            })
        }
        ClickUtils.applySingleDebouncing(binding.ivClose) {
            finish()
        }

        vm.gameResetListLiveData.observe(this) {
            // A refreshed page replaces all rows and takes the quota from the response. Later
            // pages are only appended and leave the quota unchanged.
            if (it.isRefreshed) {
                adapter.setNewInstance(it.items)
                updateResetCount(it.resetCount)
                binding.tvInfo.text = StringDecoder.decode("") + it.resetCountPerWeek + StringDecoder.decode("")
            } else {
                adapter.addData(it.items)
            }
            // Decides whether the footer waits for another page or shows the end state, which
            // stops further load-more calls.
            if (it.isMoreAvailable) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd()
            }
        }
    }

    /**
     * 更新重置数量
     */
    private fun updateResetCount(count: Int) {
        // Draws a coloured span around count on tv2 and then stores count, so the label and
        // resetCount match.
        SpanUtils.with(binding.tv2).append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode(""))).append(count.toString())
            .setForegroundColor(Color.parseColor(StringDecoder.decode(""))).append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode(""))).create()
        resetCount = count
    }

}
