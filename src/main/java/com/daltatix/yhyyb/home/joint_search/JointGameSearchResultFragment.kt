/*
 * Shows game search results from a view model shared with the hosting activity, and fills the
 * empty-state view with two more lists: a four-column grid of ProductInfo entries and a wrapping
 * flexbox of GameV2Bean entries. initView sets up the layouts, click handlers and LiveData
 * observers. Every click ends in go2Game or go2OutsideJumpGame, which open a game or an order page
 * and then send a tracking event. Result pages arrive through gameSearchResultLiveData: a first
 * page replaces the list and picks the empty or content state, later pages are appended, and
 * hasMore drives the load-more footer, whose callback asks the view model for the next page.
 */
package com.daltatix.yhyyb.home.joint_search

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
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.PageJointGameSearchResultBinding
import com.daltatix.yhyyb.home.outside_jump.search.OutsideGameHotSearchAdapter
import com.daltatix.yhyyb.home.search.GameSearchRecommendAdapter
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.MediaSourceItem
import com.talratra.guang.adsource.mediatomsource.ProductInfo
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.getPixelSize

class JointGameSearchResultFragment : AbstractFragment<PageJointGameSearchResultBinding>() {

    /**
     * Scoped to requireActivity(), so this fragment gets the same JointGameSearchViewModel
     * instance as anything else in the activity that asks the same provider; the fragment must be
     * attached the first time this is read.
     */
    private val searchViewModel by lazy {
        ViewModelProvider(requireActivity())[JointGameSearchViewModel::class.java]
    }

    /**
     * Each adapter is created on first use in initView and then kept, so the observers below
     * always refill the same instances that are bound to the RecyclerViews.
     */
    private val searchResultAdapter by lazy { JointGameSearchListAdapter() }
    private val hotSearchAdapter by lazy { OutsideGameHotSearchAdapter() }
    private val recommendAdapter by lazy { GameSearchRecommendAdapter() }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageJointGameSearchResultBinding {
        return PageJointGameSearchResultBinding.inflate(inflater, container, false)
    }

    /**
     * Opens the game through the GameSdkWrapper singleton by product id and name, then sends an
     * event carrying the bean's id, name and icon fields; isTuiJian changes only one event value
     * and is false for taps on search results.
     */
    private fun go2Game(gameV2Bean: GameV2Bean, isTuiJian: Boolean = false) {
        GameSdkWrapper.getInstance().openGame(
            gameV2Bean.prdId,
            gameV2Bean.productName
        )

        EventTracker.EventBuilder(StringDecoder.decode(""))
            .putString(
                StringDecoder.decode(""),
                StringDecoder.decode(if (isTuiJian) "" else "")
            )
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), gameV2Bean.prdId)
            .putString(StringDecoder.decode(""), gameV2Bean.productName)
            .putInt(StringDecoder.decode(""), gameV2Bean.iconPictureId)
            .putString(StringDecoder.decode(""), gameV2Bean.iconPictureName)
            .send()
    }

    /**
     * When the fragment has no context the page is not opened, but the tracking event below is
     * still sent.
     */
    private fun go2OutsideJumpGame(productInfo: ProductInfo, isTuiJian: Boolean = false) {
        context?.let {
            WanUtil.openOrderPage(
                it,
                if (isTuiJian) StringDecoder.decode("") else StringDecoder.decode(""),
                productInfo.periodId,
                ""
            )
        }

        // Follows go2Game's event but adds the period number and uses ProductInfo's long icon id.
        EventTracker.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), if (isTuiJian) StringDecoder.decode("") else StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), productInfo.prdId)
            .putString(StringDecoder.decode(""), productInfo.productName)
            .putInt(StringDecoder.decode(""), productInfo.periodNum)
            .putLong(StringDecoder.decode(""), productInfo.iconPictureId)
            .putString(StringDecoder.decode(""), productInfo.iconPictureName)
            .send()
    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = searchResultAdapter
        // Draws a divider under each qualifying visible child, one wan_dp_1 tall and inset by
        // wan_dp_12 on both sides, placed just below the child's bottom margin.
        binding.rvGameList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor(StringDecoder.decode(""))
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)

                val childCount = parent.childCount
                // Both sizes fall back to 0 when the fragment is detached, so the rectangle has no
                // height instead of the lookup throwing.
                val dividerHeight = context?.getPixelSize(R.dimen.wan_dp_1) ?: 0
                val paddingHorizontal = context?.getPixelSize(R.dimen.wan_dp_12) ?: 0
                if (childCount > 0) {
                    var index = 0
                    // A do-while runs its body before testing, so the childCount > 0 check above
                    // is what keeps getChildAt(0) from running on an empty parent.
                    do {
                        // True for indices 0 through size minus 2 of the adapter data; with 5
                        // items, indices 0 to 3 qualify and 4 does not.
                        val isNotLastItem = index in 0..<searchResultAdapter.data.size - 1
                        if (isNotLastItem) {
                            val view = parent.getChildAt(index)
                            val layoutParams = view.layoutParams
                            if (layoutParams is RecyclerView.LayoutParams) {
                                val dividerTop = view.bottom + layoutParams.bottomMargin * 1.0f
                                val dividerBottom = dividerTop + dividerHeight
                                c.drawRect(
                                    view.left.toFloat() + paddingHorizontal,
                                    dividerTop,
                                    view.right.toFloat() - paddingHorizontal,
                                    dividerBottom,
                                    paint
                                )
                            }
                        }
                    } while (++index < childCount)
                }
            }
        })

        // emptyView may be null and either inner list may be absent from its layout; each list is
        // set up only if found, and the ids are looked up inside the empty view.
        binding.statusLayout.emptyView?.let {
            val rvOutsideGameList: RecyclerView? = it.findViewById(R.id.rvOutsideGameList)
            rvOutsideGameList?.let {
                val layoutManager = GridLayoutManager(context, 4)
                it.layoutManager = layoutManager
                it.adapter = hotSearchAdapter
                it.isNestedScrollingEnabled = true
            }

            val rvHotGameList: RecyclerView? = it.findViewById(R.id.rvHotGameList)
            rvHotGameList?.let {
                val layoutManager = FlexboxLayoutManager(requireContext()).apply {
                    // 主轴方向 -- 水平方向
                    flexDirection = FlexDirection.ROW
                    // 超出屏幕，则换行（FlexWrap.WRAP）或是缩放（FlexWrap.NOWRAP）
                    flexWrap = FlexWrap.WRAP
                    // 主轴方向上Item的对齐方式 -- 左对齐
                    justifyContent = JustifyContent.FLEX_START
                }
                it.layoutManager = layoutManager
                it.adapter = recommendAdapter
                it.isNestedScrollingEnabled = true
            }
        }

        // The next page comes back through gameSearchResultLiveData below, which also ends the
        // footer's loading state.
        searchResultAdapter.loadMoreModule.setOnLoadMoreListener {
            searchViewModel.continueSearch()
        }

        searchResultAdapter.setOnItemClickListener { adapter, view, position ->
            val gameItem = adapter.data.getOrNull(position) as? MediaSourceItem ?: return@setOnItemClickListener
            // Type 5 items carry a GameV2Bean in game and open through the SDK; type 6 items carry
            // a ProductInfo in item and open the order page; any other type or a null payload does
            // nothing.
            if (gameItem.type == 5 && gameItem.game != null) {
                go2Game(gameItem.game!!)
            } else if (gameItem.type == 6 && gameItem.item != null) {
                go2OutsideJumpGame(gameItem.item!!)
            }
        }

        hotSearchAdapter.setOnItemClickListener { adapter, view, position ->
            val gameItem = adapter.data.getOrNull(position) as? ProductInfo  ?: return@setOnItemClickListener
            go2OutsideJumpGame(gameItem, true)
        }

        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            val gameItem = adapter.data.getOrNull(position) as? GameV2Bean  ?: return@setOnItemClickListener
            go2Game(gameItem, true)
        }

        // Retry on the empty state only shows a short toast after 500 ms and does not start a new
        // search.
        binding.statusLayout.setEmptyRetryListener {
            binding.statusLayout.postDelayed({
                ToastUtils.showShort(StringDecoder.decode(""))
            }, 500)
        }

        searchViewModel.gameSearchResultLiveData.observe(this) {
            // A first page replaces the adapter data and chooses between the empty view and the
            // list; later pages are appended and leave statusLayout as it is.
            if (it.isFirstPage) {
                searchResultAdapter.setNewInstance(it.list)
                if (it.list.isEmpty()) {
                    binding.statusLayout.showEmptyWithMessage()
                } else {
                    binding.statusLayout.showOnlyLastChild()
                }
            } else {
                searchResultAdapter.addData(it.list)
            }
            val loadMoreModule = searchResultAdapter.loadMoreModule
            // loadMoreComplete lets the footer request another page later; loadMoreEnd marks the
            // list finished, so continueSearch is not triggered again from the footer.
            if (it.hasMore) {
                loadMoreModule.loadMoreComplete()
            } else {
                loadMoreModule.loadMoreEnd()
            }
        }

        // The emitted value is ignored; every emission switches statusLayout to loading, and only
        // a first-page result switches it away again.
        searchViewModel.gameSearchLoadingLiveData.observe(this) {
            binding.statusLayout.showLoading()
        }

        searchViewModel.outsideGameSearchInfoLiveData.observe(this) {
            // The product list is copied into a new mutable list before it is handed to the
            // adapter, so the adapter works on that copy rather than on the emitted object's list.
            val mutableList = mutableListOf<ProductInfo>()
            mutableList.addAll(it.productList)
            hotSearchAdapter.setNewInstance(mutableList)
        }

        searchViewModel.gameSearchInfoLiveData.observe(this) {
            val mutableList = mutableListOf<GameV2Bean>()
            mutableList.addAll(it.productList)
            recommendAdapter.setNewInstance(mutableList)
        }
    }

    /**
     * Left empty; all setup, including the observers, happens in initView.
     */
    override fun initData() {
    }
}
