/*
 * Shows paged search results for outside games, with a grid of hot-search games inside the status
 * layout's empty view. Both adapters are filled only by observers of a view model that is shared
 * through the hosting activity. Scrolling to the end of the list asks that view model for the next
 * page. Each result says whether it replaces or extends the list and whether more pages exist.
 * Tapping a game in either list opens its order page by period id and sends a tracking event built
 * from the game's fields.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.base.page.AbstractFragment
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.PageOutsideGameSearchResultBinding
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.getPixelSize

class OutsideGameSearchResultFragment : AbstractFragment<PageOutsideGameSearchResultBinding>() {

    /**
     * Scoped to requireActivity rather than to this fragment, so other fragments of the same
     * activity get the same instance. It must not be read before the fragment is attached.
     */
    private val searchViewModel by lazy {
        ViewModelProvider(requireActivity()).get(OutsideGameSearchViewModel::class.java)
    }

    /**
     * One lazy instance is shared by the list, the divider decoration and the observers, so they
     * all see the same data.
     */
    private val searchResultAdapter by lazy {
        OutsideJumpGameSearchListAdapter()
    }

    private val hotSearchAdapter by lazy {
        OutsideGameHotSearchAdapter()
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageOutsideGameSearchResultBinding {
        return PageOutsideGameSearchResultBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = searchResultAdapter
        // Draws a divider below every search result except the last one
        binding.rvGameList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Created once per decoration, not on every draw pass.
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor(StringDecoder.decode(""))
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                val childCount = parent.childCount
                // Both sizes fall back to 0 when no context is attached. A zero-height rectangle
                // across the full child width is then drawn.
                val dividerHeight = context?.getPixelSize(R.dimen.wan_dp_1) ?: 0
                val padding = context?.getPixelSize(R.dimen.wan_dp_12) ?: 0
                if (childCount > 0) {
                    for (i in 0 until childCount) {
                        // With 5 items in the data, children 0 to 3 pass this check and child 4
                        // gets no divider.
                        if (i in searchResultAdapter.data.indices && i < searchResultAdapter.data.size - 1) {
                            val child = parent.getChildAt(i)
                            val params = child.layoutParams as? RecyclerView.LayoutParams
                            if (params != null) {
                                // The divider's top is the child's bottom plus its bottom margin,
                                // so it sits below the margin. It is inset by the padding on both
                                // sides.
                                val top = child.bottom + params.bottomMargin * 1.0f
                                c.drawRect(
                                    child.left + padding.toFloat(),
                                    top,
                                    child.right - padding.toFloat(),
                                    top + dividerHeight,
                                    paint
                                )
                            }
                        }
                    }
                }
            }
        })
        // The grid is looked up by id inside the empty view and laid out four per row. If it is
        // missing, this setup is skipped.
        binding.statusLayout.emptyView.findViewById<RecyclerView/*hot game list*/>(R.id.rvEmptyHotGame)?.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = hotSearchAdapter
            isNestedScrollingEnabled = true
        }
        // The observer below later marks this load as complete or ended.
        searchResultAdapter.loadMoreModule.setOnLoadMoreListener {
            searchViewModel.continueSearch()
        }
        searchResultAdapter.setOnItemClickListener { adapter, _, position ->
            val gameInfo = adapter.data.getOrNull(position) as? ProductInfo ?: return@setOnItemClickListener
            context?.let { WanUtil.openOrderPage(it, StringDecoder.decode(""), gameInfo.periodId, "") }
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), gameInfo.prdId)
                .putString(StringDecoder.decode(""), gameInfo.productName)
                .putInt(StringDecoder.decode(""), gameInfo.periodNum)
                .putLong(StringDecoder.decode(""), gameInfo.iconPictureId)
                .putString(StringDecoder.decode(""), gameInfo.iconPictureName)
                .send()
        }
        // Same handling as the result list, applied to the hot grid.
        hotSearchAdapter.setOnItemClickListener { adapter, _, position ->
            val gameInfo = adapter.data.getOrNull(position) as? ProductInfo ?: return@setOnItemClickListener
            context?.let { WanUtil.openOrderPage(it, StringDecoder.decode(""), gameInfo.periodId, "") }
            EventTracker.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), gameInfo.prdId)
                .putString(StringDecoder.decode(""), gameInfo.productName)
                .putInt(StringDecoder.decode(""), gameInfo.periodNum)
                .putLong(StringDecoder.decode(""), gameInfo.iconPictureId)
                .putString(StringDecoder.decode(""), gameInfo.iconPictureName)
                .send()
        }
        // Retry does not repeat the search. It only posts a short toast on the status layout half
        // a second later.
        binding.statusLayout.setEmptyRetryListener {
            binding.statusLayout.postDelayed({
                ToastUtils.showShort(StringDecoder.decode(""))
            }, 500)
        }
        searchViewModel.gameSearchResultLiveData.observe(this) {
            // A first page replaces the data and picks the empty view or the content, and later
            // pages are appended. For example, a first page with 0 games shows the empty view with
            // its hot grid.
            if (it.isFirstPage) {
                searchResultAdapter.setNewInstance(it.games.toMutableList())
                if (it.games.isEmpty()) {
                    binding.statusLayout.showEmptyWithMessage()
                } else {
                    binding.statusLayout.showOnlyLastChild()
                }
            } else {
                searchResultAdapter.addData(it.games)
            }
            // hasMore decides whether the footer resets for another request or stops further
            // load-more calls.
            if (it.hasMore) {
                searchResultAdapter.loadMoreModule.loadMoreComplete()
            } else {
                searchResultAdapter.loadMoreModule.loadMoreEnd()
            }
        }
        // The emitted value is not read: any emission switches the status layout to loading.
        searchViewModel.gameSearchLoadingLiveData.observe(this) {
            binding.statusLayout.showLoading()
        }
        // Copies the product list into a new ArrayList so the adapter holds its own mutable list.
        searchViewModel.gameSearchInfoLiveData.observe(this) { searchInfo ->
            hotSearchAdapter.setNewInstance(ArrayList<ProductInfo>().apply { addAll(searchInfo.productList) })
        }
    }

    override fun initData() {

    }
}
