/*
 * Shows a vertical, one-page-at-a-time feed of short videos in a ViewPager2 backed by
 * TiktokListAdapter, fetching batches from TiktokViewModel and appending each one it receives.
 * When the first non-empty batch arrives it starts page 0. After that, a page switch away from the
 * position GSYVideoManager reports as playing releases all players and starts the newly selected
 * page. Play, like, share and feedback taps on a page come back through the adapter's listener,
 * and each one also sends a tracking event. currentSelectedPosition and isPause are shared by page
 * selection, the delayed play task and the lifecycle hooks, so a page chosen while paused can be
 * started on resume, and the fragment listens on EventBus only between onCreateView and
 * onDestroyView.
 */
package com.daltatix.yhyyb.home.tiktok

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.biz.base.page.ViewPagerLazyFragment
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.PageTiktokBinding
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameInfo
import com.talratra.guang.adsource.mediatomsource.GameItemViewProvider
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder.decode
import com.talratra.guang.adsource.mediatomsource.VideoLikeInfo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TiktokFragment : ViewPagerLazyFragment<PageTiktokBinding>() {

    /**
     * The ViewModel is scoped to this fragment and created on first use, so the observer in
     * initData and the fetches in requestTiktokList and load-more all share one instance.
     */
    private val tiktokViewModel by lazy { ViewModelProvider(this)[TiktokViewModel::class.java] }

    /**
     * The listener passed here receives taps from every page's player. All four handlers send an
     * event with the video id, and add the product fields only when wi.product is non-null. Only
     * onLikeClick uses position, which it passes to the ViewModel.
     */
    private val tiktokListAdapter by lazy {
        TiktokListAdapter(callback = object : TiktokCoverVideoPlayer.CoverActionListener {
            override fun onTipClick(wi: VideoLikeInfo, position: Int) {
                // When the fragment has no context, no dialog is shown, but the event below is
                // still sent.
                context?.let { TiktokFeedbackDialog.showDialog(it) }
                // also keeps the builder chain intact while adding product fields only for videos
                // that have a product, so other videos' events carry just the id.
                EventTracker.EventBuilder(decode(""))
                    .putString(decode(""), decode(""))
                    .putString(decode(""), decode(""))
                    .putInt(decode(""), wi.id)
                    .also { wi.product?.let { bean ->
                        it.putString(decode(""), bean.prdId)
                        it.putString(decode(""), bean.productName)
                        it.putInt(decode(""), bean.iconPictureId)
                        it.putString(decode(""), bean.iconPictureName)
                    } }
                    .send()
            }

            override fun onLikeClick(wi: VideoLikeInfo, position: Int) {
                // Toggling the like is left to the ViewModel with the item and its position, and
                // the tracking event is sent whatever the outcome.
                tiktokViewModel.tiktokLikeOrCancel(wi, position)
                EventTracker.EventBuilder(decode(""))
                    .putString(decode(""), decode(""))
                    .putString(decode(""), decode(""))
                    .putInt(decode(""), wi.id)
                    .also { wi.product?.let { bean ->
                        it.putString(decode(""), bean.prdId)
                        it.putString(decode(""), bean.productName)
                        it.putInt(decode(""), bean.iconPictureId)
                        it.putString(decode(""), bean.iconPictureName)
                    } }
                    .send()
            }

            override fun onGamePlayClick(wi: VideoLikeInfo, position: Int) {
                // A video without a product opens nothing, but its click event is still sent.
                wi.product?.let {
                    GameSdkWrapper.getInstance().openGame(
                        it.prdId,
                        it.productName
                    )
                }
                EventTracker.EventBuilder(decode(""))
                    .putString(decode(""), decode(""))
                    .putString(decode(""), decode(""))
                    .putInt(decode(""), wi.id)
                    .also { wi.product?.let { bean ->
                        it.putString(decode(""), bean.prdId)
                        it.putString(decode(""), bean.productName)
                        it.putInt(decode(""), bean.iconPictureId)
                        it.putString(decode(""), bean.iconPictureName)
                    } }
                    .send()
            }

            override fun onShareClick(wi: VideoLikeInfo, position: Int) {
                // As with feedback, a missing context skips the dialog but not the event.
                context?.let { TiktokShareDialog.show(it, wi) }
                EventTracker.EventBuilder(decode(""))
                    .putString(decode(""), decode(""))
                    .putString(decode(""), decode(""))
                    .putInt(decode(""), wi.id)
                    .also { wi.product?.let { bean ->
                        it.putString(decode(""), bean.prdId)
                        it.putString(decode(""), bean.productName)
                        it.putInt(decode(""), bean.iconPictureId)
                        it.putString(decode(""), bean.iconPictureName)
                    } }
                    .send()
            }

        })
    }

    /**
     * -1 means no page has been chosen yet. It becomes 0 when the first batch arrives, then
     * follows every selected page, and onSecondaryResume reads it to restart playback.
     */
    private var currentSelectedPosition = -1
    /**
     * True between onPause and onResume. playPosition checks it when its delayed task runs, not
     * when the task is posted.
     */
    private var isPause = false

    /**
     * Out-of-range positions return quietly instead of throwing. Otherwise an exposure event is
     * sent with the id and any product fields.
     */
    private fun onItemExposure(position: Int) {
        if (position < 0 || position >= tiktokListAdapter.data.size) return
        val wi = tiktokListAdapter.data[position]
        EventTracker.EventBuilder(decode(""))
            .putString(decode(""), decode(""))
            .putInt(decode(""), wi.id)
            .also { wi.product?.let { bean ->
                it.putString(decode(""), bean.prdId)
                it.putString(decode(""), bean.productName)
                it.putInt(decode(""), bean.iconPictureId)
                it.putString(decode(""), bean.iconPictureName)
            } }
            .send()
    }

    /**
     * The 50 ms delay gives the pager time to lay out and bind the page before its holder is
     * looked up. If the fragment is paused by then, only the position is stored, so
     * onSecondaryResume can start it later.
     */
    private fun playPosition(position: Int) {
        binding.vpTiktok.postDelayed({
            if (isPause) {
                currentSelectedPosition = position
            } else {
                // ViewPager2's first child is its internal RecyclerView. If the cast fails, the
                // page has no holder yet or the holder lacks videoPlayer, the chain yields null
                // and nothing plays.
                val rv = binding.vpTiktok.getChildAt(0) as? RecyclerView
                (rv?.findViewHolderForAdapterPosition(position) as? BaseViewHolder)
                    ?.getViewOrNull<TiktokCoverVideoPlayer>(R.id.videoPlayer)
                    ?.startPlayLogic()
            }
        }, 50)
    }

    private fun requestTiktokList() {
        // The loading state is shown first; results arrive through the tiktokListLiveData observer
        // in initData.
        binding.statusLayout.showLoading()
        tiktokViewModel.fetchTiktokList()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        // Each emission is appended as a new batch. The emptiness check runs before addData, so it
        // marks the first batch. For example, a first emission of 10 items shows content, selects
        // 0 and starts page 0; a second emission grows the list to 20 and only completes
        // load-more. An empty first batch shows the empty state, and the next emission is again
        // treated as first.
        tiktokViewModel.tiktokListLiveData.observe(this) {
            val isEmpty = tiktokListAdapter.data.isEmpty()
            tiktokListAdapter.addData(it)
            if (isEmpty) {
                if (it.isNotEmpty()) {
                    binding.statusLayout.showOnlyLastChild()
                    currentSelectedPosition = 0
                    // Posting lets the pager apply the new items before playPosition schedules its
                    // delayed start.
                    binding.vpTiktok.post {
                        playPosition(0)
                        onItemExposure(0)
                    }
                    // The flag is set before the guide is shown, so the guide appears at most once
                    // even if it is never touched.
                    if (SettingsStore.getInstance().isGuideShown.not()) {
                        SettingsStore.getInstance().markGuideShown()
                        // 显示指南
                        binding.laGuide.visibility = View.VISIBLE
                        binding.laGuide.playAnimation()
                        // The first ACTION_DOWN on the visible guide hides it and stops its
                        // animation. Returning false leaves the touch unconsumed by this listener.
                        binding.laGuide.setOnTouchListener { v, event ->
                            if (event.action == MotionEvent.ACTION_DOWN && v.visibility == View.VISIBLE) {
                                // 隐藏指南
                                binding.laGuide.visibility = View.GONE
                                binding.laGuide.pauseAnimation()
                                binding.laGuide.cancelAnimation()
                            }
                            false
                        }
                    }
                } else {
                    binding.statusLayout.showEmptyWithMessage()
                }
            }
            // Load-more is ended on every emission, including the first, so reaching the end of
            // the list can request again.
            tiktokListAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initView() {
        // Retrying from the empty state repeats the full loading request.
        binding.statusLayout.setEmptyRetryListener {
            requestTiktokList()
        }
        binding.vpTiktok.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.vpTiktok.adapter = tiktokListAdapter
        // One page is kept bound on each side of the current one.
        binding.vpTiktok.offscreenPageLimit = 1
        // Playback is swapped only when the manager reports an active player (position ≥ 0), with
        // the play tag checked here, at a different position. For example, while page 2 plays a
        // swipe to 3 releases all players, plays 3 and sends its exposure. With nothing playing
        // (position -1), the selection is only recorded.
        binding.vpTiktok.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentSelectedPosition = position
                val playingPosition = GSYVideoManager.instance().playPosition
                if (playingPosition >= 0
                    && GSYVideoManager.instance().playTag == decode("")
                    && position != playingPosition) {
                    GSYVideoManager.releaseAllVideos()
                    playPosition(position)
                    onItemExposure(position)
                }
            }
        })
        // Load-more is requested when the pager comes within one item of the end, shown with
        // GameItemViewProvider's view, and its result comes back through the same observer.
        tiktokListAdapter.loadMoreModule.preLoadNumber = 1
        tiktokListAdapter.loadMoreModule.loadMoreView = GameItemViewProvider()
        tiktokListAdapter.loadMoreModule.setOnLoadMoreListener {
            LogUtil.d(decode(""), decode(""))
            tiktokViewModel.fetchTiktokList()
        }
    }

    /**
     * The first request is made here, from lazyInitData, rather than from initView.
     */
    override fun lazyInitData() {
        super.lazyInitData()
        requestTiktokList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration here pairs with unregister in onDestroyView, so bus events are handled only
        // while the view exists.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Releasing all videos stops any player still tied to the destroyed view.
        GSYVideoManager.releaseAllVideos()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(gameInfo: GameInfo) {
        LogUtil.d(
            decode(""),
            decode("")
        )
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // The flag is set before the manager pauses, so any playPosition task still pending only
        // records its position.
        isPause = true
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only the flag is cleared here; playback restarts in onSecondaryResume.
        isPause = false
    }

    /**
     * If the manager still holds a play position, the paused video resumes. Otherwise, for example
     * after a GameInfo release, the last selected page is started afresh, unless no page was ever
     * selected.
     */
    override fun onSecondaryResume() {
        super.onSecondaryResume()
        if (GSYVideoManager.instance().playPosition >= 0) {
            LogUtil.d(
                decode(""),
                decode("")
            )
            GSYVideoManager.onResume(false)
        } else {
            if (currentSelectedPosition >= 0) {
                LogUtil.d(
                    decode(""),
                    decode("")
                )
                playPosition(currentSelectedPosition)
            }
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageTiktokBinding {
        // Attaching to the container is left to the base class.
        return PageTiktokBinding.inflate(inflater, container, false)
    }
}
