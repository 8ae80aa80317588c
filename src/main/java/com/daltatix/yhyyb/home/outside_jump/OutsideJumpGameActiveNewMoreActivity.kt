/*
 * Shows a paged game list with pull-to-refresh and load-more, backed by
 * OutsideJumpGameActiveNewMoreVM. A refresh (first open, pull, or empty-state retry) asks the view
 * model for the first page with an empty beginTime. Load-more sends the beginTimeStr of the last
 * type-5 row as the cursor. The view model's LiveData returns each page with isFirst and hasMore
 * flags: a first page replaces the list, a later page is appended, and hasMore sets the load-more
 * footer. Item taps are debounced and open the order page for the game's periodId.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.DebouncingUtils
import com.scwang.smart.refresh.header.MaterialHeader
import com.daltatix.yhyyb.databinding.PageOutsideJumpActiveNewMoreBinding
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.BannerMultiItem
import com.talratra.guang.adsource.mediatomsource.BeginTimeData
import com.talratra.guang.adsource.mediatomsource.BeginTimeItemProvider
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameItemProvider
import com.talratra.guang.adsource.mediatomsource.TypedPayload
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class OutsideJumpGameActiveNewMoreActivity : AbstractActivity<PageOutsideJumpActiveNewMoreBinding>() {
    /**
     * Created lazily and shared by initView and fetchData, which reads its current rows to find
     * the cursor.
     */
    private val outsideJumpGameListAdapter: OutsideJumpGameListAdapter by lazy { OutsideJumpGameListAdapter() }

    private val activeNewMoreVM by lazy {
        // Scoped to this activity, so the same view model and its LiveData outlive configuration
        // changes.
        ViewModelProvider(this).get(OutsideJumpGameActiveNewMoreVM::class.java)
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageOutsideJumpActiveNewMoreBinding {
        return PageOutsideJumpActiveNewMoreBinding.inflate(inflater, container, false)
    }

    /**
     * @param refresh 是否刷新
     */
    private fun fetchData(refresh: Boolean) {
        var beginTime = ""
        // For example, rows [type5 A, game, type5 B, game] give B's beginTimeStr. If there is no
        // type-5 row, or it is not a BeginTimeData, the cursor stays empty.
        if (!refresh) {
            //不是刷新的，则取出列表中最后一个类型为 5 的条目的 beginTime
            val lastComingGameItem = outsideJumpGameListAdapter.data
                .asReversed()
                .find { it.type == 5 } as? BeginTimeData
            beginTime = lastComingGameItem?.beginTimeStr ?: ""
        }
        activeNewMoreVM.requestList(refresh, beginTime)
    }

    private fun refreshData() {
        // The loading state stays until the observer switches to the empty or content view.
        binding.statusLayout.showLoading()
        fetchData(true)
    }

    override fun initData() {
        refreshData()
    }

    override fun initView() {
        binding.rvGame.layoutManager = LinearLayoutManager(this)
        binding.rvGame.adapter = outsideJumpGameListAdapter

        binding.swipeRefreshLayout.setRefreshHeader(MaterialHeader(this))
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshData()
        }
        binding.statusLayout.setEmptyRetryListener {
            refreshData()
        }
        binding.ivBack.setOnClickListener {
            finish()
        }

        outsideJumpGameListAdapter.addItemProvider(BeginTimeItemProvider())
        outsideJumpGameListAdapter.addItemProvider(GameItemProvider())

        // Load-more fires when the user scrolls within 2 items of the end.
        outsideJumpGameListAdapter.loadMoreModule.preLoadNumber = 2
        outsideJumpGameListAdapter.loadMoreModule.setOnLoadMoreListener { fetchData(false) }

        outsideJumpGameListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) return@setOnItemClickListener
            // Rows that are not a BannerMultiItem, or that carry no payload, do nothing on tap.
            val gameItemMultiItem = adapter.data[position] as? BannerMultiItem ?: return@setOnItemClickListener
            val gameItem = (gameItemMultiItem as? TypedPayload)?.payload ?: return@setOnItemClickListener
            WanUtil.openOrderPage(
                this,
                StringDecoder.decode(""),
                gameItem.periodId,
                ""
            )
        }

        activeNewMoreVM.outsideJumpGameListLiveData.observe(this) { pair ->
            if (pair.isFirst) {
                // The first page ends the pull-refresh animation and picks the status view from
                // whether the list is empty.
                binding.swipeRefreshLayout.finishRefresh()
                outsideJumpGameListAdapter.setNewInstance(pair.items.toMutableList())
                if (pair.items.isEmpty()) {
                    binding.statusLayout.showEmptyWithMessage()
                } else {
                    binding.statusLayout.showOnlyLastChild()
                }
            } else {
                outsideJumpGameListAdapter.addData(pair.items)
            }
            // hasMore decides whether the footer allows another page or shows the end of the list.
            if (pair.hasMore) {
                outsideJumpGameListAdapter.loadMoreModule.loadMoreComplete()
            } else {
                outsideJumpGameListAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent on every onCreate, so a recreated activity sends it again.
        EventTracker.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        fun launch(context: Context) {
            // Starts the screen with no extras, because all of its data comes from the view model.
            val intent = Intent(context, OutsideJumpGameActiveNewMoreActivity::class.java)
            context.startActivity(intent)
        }
    }
}
