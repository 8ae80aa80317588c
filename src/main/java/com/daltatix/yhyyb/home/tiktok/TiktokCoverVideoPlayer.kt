/*
 * Wraps a GSY standard video player for a vertically scrolled cover feed, adding a NiftySlider
 * progress bar, a Lottie like button, share controls and a game or tips panel. bindVideo fills
 * these views from a VideoLikeInfo and routes taps through debounced click handlers to the
 * CoverActionListener in callback. Player overrides keep the slider's value, used as a 0–100
 * percentage, in step with playback, and switch its colors as the state changes. Touch on the
 * slider stops every ancestor from intercepting the gesture until release. The cover image may
 * only be hidden by the surface callbacks, never by the parent class.
 */
package com.daltatix.yhyyb.home.tiktok

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutLinearInInterpolator

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ClickUtils
import com.litao.slider.NiftySlider
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutTiktokCoverVideoOperateGameBinding
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.SliderEffectBuilder
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.VideoLikeInfo
import com.talratra.guang.adsource.mediatomsource.getPixelOffset
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.talratra.guang.adsource.mediatomsource.showShortToast

import kotlin.math.abs

class TiktokCoverVideoPlayer : StandardGSYVideoPlayer {
    constructor(context: Context) : super(context)
    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    /**
     * Receives share, like, game-play and tip taps; each handler checks it at tap time, so a null
     * value drops the tap silently.
     */
    var callback: CoverActionListener? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_tiktok_cover_video
    }

    /**
     * Runs after super.init has inflated getLayoutId, so the ids looked up here come from that
     * layout. A null context skips the view lookups and the cover check.
     */
    override fun init(context: Context?) {
        super.init(context)
        if (context == null) {
            return
        }
        playImage = findViewById(R.id.ivPlay)
        slider = findViewById(R.id.nifty_slider)
        likeAnimation = findViewById(R.id.ivLike)
        likeCountText = findViewById(R.id.tvLike)
        setupSlider();

        // The cover layout is forced visible only when mCurrentState is -1, 0 or 7; any other
        // state leaves its visibility to the player.
        mThumbImageViewLayout?.let {
            if (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7) {
                it.visibility = VISIBLE
            }
        }
    }

    /**
     * Last item passed to bindVideo; playLikeAnimation reads and toggles this field, not the item
     * captured by the click handler.
     */
    private var currentItem: VideoLikeInfo? = null
    private var playImage: ImageView? = null
    private var slider: NiftySlider? = null
    private var likeAnimation: LottieAnimationView? = null
    private var likeCountText: TextView? = null

    /**
     * Returns early when the item has no product. The binding is made fresh on each call from the
     * existing clGame view, so it just rewrites text, image and visibility.
     */
    private fun bindGameInfo(info: VideoLikeInfo) {
        val gameIt = info.product ?: return
        val clGame = findViewById<ConstraintLayout>(R.id.clGame)
        clGame?.let {
            val gameBinding = LayoutTiktokCoverVideoOperateGameBinding.bind(it)
            gameBinding.ivGameIcon.let { iv ->
                loadImage(
                    iv,
                    gameIt.displayIconUrl,
                    placeHolder = R.drawable.bg_f4f4f4_c14
                )
            }
            gameBinding.tvGameName.text = gameIt.productName
            gameBinding.tvGameSubTitle.text = gameIt.simpleDesc

            //隐藏红包icon以及红包金额
            if (SettingsStore.getInstance().isAnyAuditSwitchOn()) {
                gameBinding.ivRedPacket.visibility = View.GONE
                gameBinding.tvGameRedPacket.visibility = View.GONE
            } else {
                gameBinding.ivRedPacket.visibility = View.VISIBLE
                gameBinding.tvGameRedPacket.visibility = View.VISIBLE
                gameBinding.tvGameRedPacket.text =
                    "${gameIt.displayIncome}${StringDecoder.decode("")}"
            }
        }
    }


    /**
     * Can run again on the same view when it is reused for another item; each section overwrites
     * visibility and replaces click handlers so nothing from the earlier item survives.
     */
    fun bindVideo(currentItem: VideoLikeInfo, currentVideoIndex: Int) {
        this.currentItem = currentItem

        findViewById<ImageView>(R.id.thumbImage)?.let {
            loadImage(it, currentItem.showCoverUrl)
        }

        // The game panel and the tips panel are exclusive: a product shows the game panel and
        // hides tips, no product does the reverse, and the hidden one has its click listener
        // cleared.
        findViewById<ViewGroup>(R.id.clGame)?.apply {
            if (currentItem.product != null) {
                this.isVisible = true
                val tvGamePlay = findViewById<TextView>(R.id.tvGamePlay)
                tvGamePlay?.let {
                    // Debounced so rapid repeated taps fire the callback once; the lambda captures
                    // this item and index.
                    ClickUtils.applySingleDebouncing(it) {
                        callback?.onGamePlayClick(currentItem, currentVideoIndex)
                    }
                }
                bindGameInfo(currentItem)
            } else {
                this.isVisible = false
                val tvGamePlay = findViewById<TextView>(R.id.tvGamePlay)
                tvGamePlay?.setOnClickListener(null)
            }
        }

        findViewById<ViewGroup>(R.id.clTips)?.apply {
            if(currentItem.product != null){
                this.isVisible = false
                val tvGamePlay = findViewById<TextView>(R.id.tvGameTips)
                tvGamePlay?.setOnClickListener(null)
            }else{
                this.isVisible = true
                val tvGamePlay = findViewById<TextView>(R.id.tvGameTips)
                tvGamePlay?.let {
                    ClickUtils.applySingleDebouncing(it) {
                        callback?.onTipClick(currentItem, currentVideoIndex)
                    }
                }
            }
        }

        //点赞动画
        bindLikeButton(currentItem, currentVideoIndex)
        //分享按钮
        bindShareButton(currentItem, currentVideoIndex)
    }

    /**
     * Shows the stored like state first, then on tap plays the animation before calling
     * onLikeClick, so the listener sees the item after toggleLike has run.
     */
    private fun bindLikeButton(currentItem: VideoLikeInfo, currentVideoIndex: Int) {
        likeAnimation?.let {
            updateLikeState(currentItem)
            ClickUtils.applySingleDebouncing(it) {
                playLikeAnimation()
                callback?.onLikeClick(currentItem, currentVideoIndex)
            }
        }
    }

    /**
     * Picks one of two animations by isLiked and jumps to the last frame, so the saved state
     * appears without playing anything.
     */
    private fun updateLikeState(currentItem: VideoLikeInfo) {
        val isLiked = currentItem.isLiked
        val likeCountText = currentItem.getLikeCountText()
        likeAnimation?.setAnimation(if (isLiked) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        })
        likeAnimation?.progress = 1f  // 设置进度为动画结束的状态
        this.likeCountText?.text = "$likeCountText"
    }

    /**
     * Reads isLiked before toggleLike so the animation matches the change made: a liked item plays
     * the unlike animation and vice versa.
     */
    private fun playLikeAnimation() {
        val currentItem = currentItem ?: return
        val wasLiked = currentItem.isLiked
        currentItem.toggleLike()

        // 设置动画
        if (wasLiked) {  // 如果之前是点赞状态，现在是取消点赞
            likeAnimation?.setAnimation(StringDecoder.decode(""))
        } else {  // 如果之前是未点赞状态，现在是点赞
            likeAnimation?.setAnimation(StringDecoder.decode(""))
        }

        // 立即更新文本，不等待动画
        likeCountText?.text = "${currentItem.getLikeCountText() ?: ""}"

        // 动画结束监听
        likeAnimation?.addAnimatorListener(LikeAnimatorListener())

        likeAnimation?.playAnimation()
    }

    /**
     * Every callback is empty.
     */
    private class LikeAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * The share icon and its text follow the same audit rule; the click handler is attached only
     * when the icon is shown.
     */
    private fun bindShareButton(currentItem: VideoLikeInfo, currentVideoIndex: Int) {
        val shareButton = findViewById<ImageView>(R.id.ivShare)
        shareButton?.let {
            if(SettingsStore.getInstance().isAnyAuditSwitchOn()){
                it.visibility = GONE
            }else{
                it.visibility = VISIBLE
                ClickUtils.applySingleDebouncing(it) {
                    callback?.let { callback ->
                        callback.onShareClick(currentItem, currentVideoIndex)
                    }
                }
            }
        }

        val tvShare = findViewById<TextView>(R.id.tvShare)
        tvShare?.let {
            if(SettingsStore.getInstance().isAnyAuditSwitchOn()){
                it.visibility = GONE
            }else{
                it.visibility = VISIBLE
            }
        }
    }

    /**
     * Builds a slider effect from two sets of size and color values with a FastOutLinearIn
     * interpolator, then wires drag start, drag stop and value change into the player.
     */
    private fun setupSlider() {
        slider?.let {
            // Alpha arithmetic: 255 * 0.067 = 17.085, which becomes 17; 255 * 0.867 gives 221; 255
            // * 0.2 gives 51.
            val white10 = ColorUtils.setAlphaComponent(Color.WHITE, (255 * 0.067).toInt())
            val white80 = ColorUtils.setAlphaComponent(Color.WHITE, (255 * 0.867).toInt())
            val white20 = ColorUtils.setAlphaComponent(Color.WHITE, (255 * 0.2).toInt())

            SliderEffectBuilder(it).apply {

                val h4 = context.getPixelOffset(R.dimen.wan_dp_4)
                val h8 = context.getPixelOffset(R.dimen.wan_dp_8)
                val h12 = context.getPixelOffset(R.dimen.wan_dp_12)
                val h16 = context.getPixelOffset(R.dimen.wan_dp_16)

                this.setStartTrackHeight(h4)
                setStartThumbWidth(h8)
                setStartThumbHeight(h8)
                setStartThumbRadius(h4)
                setStartThumbColor(Color.WHITE)
                setStartTrackColor(Color.WHITE)
                setStartInactiveTrackColor(white10)

                // End values differ from the start: the track grows from 4dp to 12dp and the thumb
                // widens from 8dp to 16dp at the same 8dp height, with semi-transparent active and
                // inactive track colors.
                setEndTrackHeight(h12)
                setEndThumbWidth(h16)
                setEndThumbHeight(h8)
                setEndThumbRadius(h4)
                setEndThumbColor(Color.WHITE)
                setEndTrackColor(white80)
                setEndInactiveTrackColor(white20)
                setInterpolator(FastOutLinearInInterpolator())

            }.let { effect -> it.effect = effect }

            applyPlayingSliderColors()
            it.setThumbRadius(it.context.getPixelOffset(R.dimen.wan_dp_4))
            it.setThumbShadowColor(Color.BLACK)
            // mHadSeekTouch stays true from drag start until the stop listener clears it as its
            // last step.
            it.addOnSliderTouchStartListener {
                mHadSeekTouch = true
            }
            // Reports the seekbar click to mVideoAllCallBack, choosing the fullscreen variant by
            // mode, then seeks.
            it.addOnSliderTouchStopListener { slider ->
                if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                    if (isIfCurrentIsFullscreen()) {
                        GameLogger.debug(StringDecoder.decode(""))
                        mVideoAllCallBack?.onClickSeekbarFullscreen(
                            mOriginUrl,
                            mTitle,
                            it
                        )
                    } else {
                        GameLogger.debug(StringDecoder.decode(""))
                        mVideoAllCallBack?.onClickSeekbar(mOriginUrl, mTitle, it)
                    }
                }
                // The value is read as a percentage of duration: 40.7 truncates to 40, and with
                // duration 60000 the seek goes to 40 * 60000 / 100 = 24000. No seek happens before
                // mHadPlay is set, and any exception is logged and swallowed.
                if (gsyVideoManager != null && mHadPlay) {
                    try {
                        val newPosition: Int = (slider.value.toInt() * duration) / 100
                        gsyVideoManager.seekTo(newPosition.toLong())
                    } catch (e: Exception) {
                        GameLogger.error(e.toString())
                    }
                }
                mHadSeekTouch = false
            }

            // Forwards each change and its fromUser flag to showDragProgressTextOnSeekBar, with
            // the value truncated to Int.
            it.addOnValueChangeListener { slider, value, fromUser ->
                showDragProgressTextOnSeekBar(fromUser, value.toInt())
            }
        }
    }

    /**
     * After the parent handles the error, tracks one event string joining mOriginUrl, what and
     * extra, then shows a short toast.
     */
    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        EventTracker.trackSimple(StringDecoder.decode("") + mOriginUrl + StringDecoder.decode("") + what + StringDecoder.decode("") + extra)
        context.showShortToast(StringDecoder.decode(""))
    }

    /**
     * Handles the surface and the slider here and sends every other view to the parent. Both
     * handled branches return false unless the early return on ACTION_UP fires.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null) {
            return false
        }

        if (event == null) {
            return false
        }

        val id = v.id
        val x = event.x
        val y = event.y
        when (id) {
            R.id.surface_container -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // mDownX and mDownY, used by the move branch, are set through
                        // touchSurfaceDown.
                        touchSurfaceDown(x, y)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val deltaX = x - mDownX
                        val deltaY = y - mDownY
                        val absDeltaX = abs(deltaX.toDouble()).toFloat()
                        val absDeltaY = abs(deltaY.toDouble()).toFloat()

                        // The full-gesture check runs only while touch gestures are enabled for
                        // the current fullscreen or normal mode and no position, volume or
                        // brightness change has started yet.
                        if ((mIfCurrentIsFullscreen && mIsTouchWigetFull || mIsTouchWiget && !mIfCurrentIsFullscreen) &&
                            !mChangePosition
                            && !mChangeVolume
                            && !mBrightness
                        ) {
                            touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
                        }
                        touchSurfaceMove(deltaX, deltaY, y)
                    }

                    MotionEvent.ACTION_UP -> {
                        startDismissControlViewTimer()
                        touchSurfaceUp()
                        GameLogger.debug(hashCode().toString() + StringDecoder.decode(""))
                        startProgressTimer()
                        // Returns true here, skipping clickStartIcon and the gesture detector for
                        // this release.
                        if (mHideKey && mShowVKey) {
                            return true
                        }
                        // A single tap on the surface toggles playback through clickStartIcon;
                        // touchDoubleUp is emptied, so double taps do nothing extra.
                        clickStartIcon()
                    }
                }
                gestureDetector.onTouchEvent(event)
            }

            // While the thumb is dragged, the dismiss and progress timers stop and every ancestor
            // up the chain is told not to intercept, so scrolling parents can't take over the
            // drag; release undoes all three.
            R.id.nifty_slider -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        cancelDismissControlViewTimer()
                        cancelProgressTimer()
                        var parent =  getParent()
                        while (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true)
                            parent = parent.getParent()
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        cancelProgressTimer()
                        var parent: ViewParent? = getParent()
                        while (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true)
                            parent = parent.getParent()
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        startDismissControlViewTimer()
                        GameLogger.debug(hashCode().toString() + StringDecoder.decode(""))
                        startProgressTimer()
                        var parent: ViewParent? = getParent()
                        while (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false)
                            parent = parent.getParent()
                        }
                        // mBrightnessData is reset to -1 on release.
                        mBrightnessData = -1f
                    }

                }
            }
            else -> {
                return super.onTouch(v, event);
            }
        }
        return false
    }

    /**
     * After the parent's loop handling, the slider returns to 0.
     */
    override fun loopSetProgressAndTime() {
        super.loopSetProgressAndTime()
        slider?.let {
            it.setValue(0f)
        }
    }

    /**
     * Opaque white thumb and active track, with the inactive track at alpha 77 of 255, about 30%.
     */
    private fun applyPlayingSliderColors() {
        slider?.let {
            val trackColor = ColorUtils.setAlphaComponent(Color.WHITE, 77)
            val trackColorStateList = ColorStateList.valueOf(Color.WHITE)
            it.setTrackTintList(trackColorStateList)
            it.setTrackInactiveTintList(ColorStateList.valueOf(trackColor))
            it.thumbTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }


    /**
     * Thumb takes the decoded color; the active track uses alpha 51 (20%) and the inactive track
     * alpha 17.
     */
    private fun applyPausedSliderColors() {
        slider?.let {
            val primeColor =  Color.parseColor(StringDecoder.decode(""))
            val trackColor = ColorUtils.setAlphaComponent(Color.WHITE, 51)
            val trackColor2 = ColorUtils.setAlphaComponent(Color.WHITE, (255 * 0.067).toInt())
            val trackColorStateList = ColorStateList.valueOf(trackColor)
            it.setTrackTintList(trackColorStateList)
            it.setTrackInactiveTintList(ColorStateList.valueOf(trackColor2))
            it.thumbTintList = ColorStateList.valueOf(primeColor)
        }
    }

    /**
     * Hide requests for the cover from the parent are dropped; only direct visibility changes in
     * the surface callbacks can hide it.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            //封面只允许显示，不交给父类隐藏
        } else {
            super.setViewShowState(view, visibility)
        }
    }

    /**
     * The buffered (secondary) value is cleared as well as the main value.
     */
    override fun resetProgressAndTime() {
        super.resetProgressAndTime()
        slider?.let {
            it.setValue(0f)
        }
        slider?.secondaryValue = 0F
    }

    override fun setProgressAndTime(
        progress: Int,
        secProgress: Int,
        currentPosition: Int,
        duration: Int,
        forceChange: Boolean
    ) {
        super.setProgressAndTime(progress, secProgress, currentPosition, duration, forceChange)
        // A zero progress is applied only with forceChange, so a zero update does not move the
        // slider back to the start.
        if ((progress != 0) || forceChange) {
            slider?.let {
                it.setValue(progress.toFloat())
            }
            slider?.secondaryValue = secProgress.toFloat()

        }
    }

    /**
     * After a horizontal seek gesture, moves the slider to the target as a percentage: a position
     * of 30000 with duration 120000 gives 3000000 / 120000 = 25. A zero duration is divided as 1.
     */
    override fun touchSurfaceUp() {
        super.touchSurfaceUp()
        if (mChangePosition) {
            val dur = duration
            val pro = (mSeekTimePosition * 100) / (if (dur == 0) 1 else dur)
            slider?.let {
                it.setValue(pro.toFloat())
            }
        }
    }

    /**
     * Reads mCurrentState after super has applied the new state; states not listed leave the play
     * icon and colors as they were.
     */
    override fun setStateAndUi(state: Int) {
        super.setStateAndUi(state)
        when (mCurrentState) {
            2 -> {
                setViewShowState(playImage, INVISIBLE)
                applyPausedSliderColors()
            }

            3 -> {
                setViewShowState(playImage, INVISIBLE)
                applyPlayingSliderColors()
            }

            5 -> {
                setViewShowState(playImage, VISIBLE)
                applyPlayingSliderColors()
            }

            // State 6 fills the slider to 100.
            6 -> {
                slider?.let {
                    it.setValue(100f)
                }
            }
        }
    }

    override fun touchDoubleUp(event: MotionEvent?) {
        //不交给父类处理
    }

    /**
     * The cover is hidden when the surface appears only when the render type is not 0; other
     * render types wait for onSurfaceUpdated.
     */
    override fun onSurfaceAvailable(surface: Surface?) {
        super.onSurfaceAvailable(surface)
        if (GSYVideoType.getRenderType() != 0) {
            mThumbImageViewLayout?.let {
                if (it.visibility == VISIBLE) {
                    it.visibility = INVISIBLE
                }
            }
        }
    }

    /**
     * Hides the cover on every surface update where it is still showing, setting visibility
     * directly so setViewShowState can't block it.
     */
    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        mThumbImageViewLayout?.let {
            if (it.visibility == VISIBLE) {
                it.visibility = INVISIBLE
            }
        }
    }

    /**
     * Each callback receives the bound item and its index as passed to bindVideo.
     */
    interface CoverActionListener {
        fun onShareClick(currentItem: VideoLikeInfo, currentVideoIndex: Int)
        fun onLikeClick(currentItem: VideoLikeInfo, currentVideoIndex: Int)
        fun onGamePlayClick(currentItem: VideoLikeInfo, currentVideoIndex: Int)
        fun onTipClick(currentItem: VideoLikeInfo, currentVideoIndex: Int)
    }
}
