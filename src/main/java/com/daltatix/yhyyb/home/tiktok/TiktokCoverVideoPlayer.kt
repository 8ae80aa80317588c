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
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutTiktokCoverVideoOperateGameBinding
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.FeatureFlags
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

    var callback: CoverActionListener? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_tiktok_cover_video
    }

    override fun t(context: Context?) {
        super.t(context)
        if (context == null) {
            return
        }
        playImage = findViewById(R.id.ivPlay)
        slider = findViewById(R.id.nifty_slider)
        likeAnimation = findViewById(R.id.ivLike)
        likeCountText = findViewById(R.id.tvLike)
        setupSlider();

        e3?.let {
            if (j == -1 || j == 0 || j == 7) {
                it.visibility = VISIBLE
            }
        }
    }

    private var currentItem: VideoLikeInfo? = null
    private var playImage: ImageView? = null
    private var slider: NiftySlider? = null
    private var likeAnimation: LottieAnimationView? = null
    private var likeCountText: TextView? = null

    private fun bindGameInfo(info: VideoLikeInfo) {
        val gameIt = info.product ?: return
        val clGame = findViewById<ConstraintLayout>(R.id.clGame)
        clGame?.let {
            val gameBinding = LayoutTiktokCoverVideoOperateGameBinding.bind(it)
            gameBinding.ivGameIcon.let { iv ->
                iv.loadImage(
                    gameIt.displayIconUrl,
                    placeholderResId = R.drawable.bg_f4f4f4_c14
                )
            }
            gameBinding.tvGameName.text = gameIt.productName
            gameBinding.tvGameSubTitle.text = gameIt.simpleDesc

            //隐藏红包icon以及红包金额
            if (SettingsStore.getInstance().isRestrictedMode()) {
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


    fun bindVideo(currentItem: VideoLikeInfo, currentVideoIndex: Int) {
        this.currentItem = currentItem

        findViewById<ImageView>(R.id.thumbImage)?.let {
            it.loadImage(currentItem.showCoverUrl)
        }

        findViewById<ViewGroup>(R.id.clGame)?.apply {
            if (currentItem.product != null) {
                this.isVisible = true
                val tvGamePlay = findViewById<TextView>(R.id.tvGamePlay)
                tvGamePlay?.let {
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

    private fun bindLikeButton(currentItem: VideoLikeInfo, currentVideoIndex: Int) {
        likeAnimation?.let {
            updateLikeState(currentItem)
            ClickUtils.applySingleDebouncing(it) {
                playLikeAnimation()
                callback?.onLikeClick(currentItem, currentVideoIndex)
            }
        }
    }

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

    private class LikeAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    private fun bindShareButton(currentItem: VideoLikeInfo, currentVideoIndex: Int) {
        val shareButton = findViewById<ImageView>(R.id.ivShare)
        shareButton?.let {
            if(SettingsStore.getInstance().isRestrictedMode()){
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
            if(SettingsStore.getInstance().isRestrictedMode()){
                it.visibility = GONE
            }else{
                it.visibility = VISIBLE
            }
        }
    }

    private fun setupSlider() {
        slider?.let {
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
            it.addOnSliderTouchStartListener {
                O2 = true
            }
            it.addOnSliderTouchStopListener { slider ->
                if (N != null && v()) {
                    if (w()) {
                        GameLogger.debug(StringDecoder.decode(""))
                        N?.onClickSeekbarFullscreen(
                            H,
                            J,
                            it
                        )
                    } else {
                        GameLogger.debug(StringDecoder.decode(""))
                        N?.onClickSeekbar(H, J, it)
                    }
                }
                if (gsyVideoManager != null && w) {
                    try {
                        val newPosition: Int = (slider.value.toInt() * duration) / 100
                        gsyVideoManager.seekTo(newPosition.toLong())
                    } catch (e: Exception) {
                        GameLogger.error(e.toString())
                    }
                }
                O2 = false
            }

            it.addOnValueChangeListener { slider, value, fromUser ->
                J0(fromUser, value.toInt())
            }
        }
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        EventTracker.trackSimple(StringDecoder.decode("") + H + StringDecoder.decode("") + what + StringDecoder.decode("") + extra)
        context.showShortToast(StringDecoder.decode(""))
    }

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
                        R0(x, y)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val deltaX = x - v2
                        val deltaY = y - w2
                        val absDeltaX = abs(deltaX.toDouble()).toFloat()
                        val absDeltaY = abs(deltaY.toDouble()).toFloat()

                        if ((u && J2 || I2 && !u) &&
                            !C2
                            && !B2
                            && !E2
                        ) {
                            T0(absDeltaX, absDeltaY)
                        }
                        S0(deltaX, deltaY, y)
                    }

                    MotionEvent.ACTION_UP -> {
                        N0()
                        U0()
                        GameLogger.debug(hashCode().toString() + StringDecoder.decode(""))
                        O0()
                        if (G2 && D2) {
                            return true
                        }
                        k0()
                    }
                }
                j3.onTouchEvent(event)
            }

            R.id.nifty_slider -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        a0()
                        b0()
                        var parent =  getParent()
                        while (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true)
                            parent = parent.getParent()
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        b0()
                        var parent: ViewParent? = getParent()
                        while (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true)
                            parent = parent.getParent()
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        N0()
                        GameLogger.debug(hashCode().toString() + StringDecoder.decode(""))
                        O0()
                        var parent: ViewParent? = getParent()
                        while (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false)
                            parent = parent.getParent()
                        }
                        y2 = -1f
                    }

                }
            }
            else -> {
                return super.onTouch(v, event);
            }
        }
        return false
    }

    override fun y0() {
        super.y0()
        slider?.let {
            it.setValue(0f)
        }
    }

    private fun applyPlayingSliderColors() {
        slider?.let {
            val trackColor = ColorUtils.setAlphaComponent(Color.WHITE, 77)
            val trackColorStateList = ColorStateList.valueOf(Color.WHITE)
            it.setTrackTintList(trackColorStateList)
            it.setTrackInactiveTintList(ColorStateList.valueOf(trackColor))
            it.thumbTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }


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

    override fun H0(view: View?, visibility: Int) {
        if (view == e3 && visibility != VISIBLE) {
            //封面只允许显示，不交给父类隐藏
        } else {
            super.H0(view, visibility)
        }
    }

    override fun B0() {
        super.B0()
        slider?.let {
            it.setValue(0f)
        }
        slider?.secondaryValue = 0F
    }

    override fun E0(
        progress: Int,
        secProgress: Int,
        currentPosition: Int,
        duration: Int,
        forceChange: Boolean
    ) {
        super.E0(progress, secProgress, currentPosition, duration, forceChange)
        if ((progress != 0) || forceChange) {
            slider?.let {
                it.setValue(progress.toFloat())
            }
            slider?.secondaryValue = secProgress.toFloat()

        }
    }

    override fun U0() {
        super.U0()
        if (C2) {
            val dur = duration
            val pro = (q2 * 100) / (if (dur == 0) 1 else dur)
            slider?.let {
                it.setValue(pro.toFloat())
            }
        }
    }

    override fun setStateAndUi(state: Int) {
        super.setStateAndUi(state)
        when (j) {
            2 -> {
                H0(playImage, INVISIBLE)
                applyPausedSliderColors()
            }

            3 -> {
                H0(playImage, INVISIBLE)
                applyPlayingSliderColors()
            }

            5 -> {
                H0(playImage, VISIBLE)
                applyPlayingSliderColors()
            }

            6 -> {
                slider?.let {
                    it.setValue(100f)
                }
            }
        }
    }

    override fun P0(event: MotionEvent?) {
        //不交给父类处理
    }

    override fun a(surface: Surface?) {
        super.a(surface)
        if (FeatureFlags.getMode() != 0) {
            e3?.let {
                if (it.visibility == VISIBLE) {
                    it.visibility = INVISIBLE
                }
            }
        }
    }

    override fun b(surface: Surface?) {
        super.b(surface)
        e3?.let {
            if (it.visibility == VISIBLE) {
                it.visibility = INVISIBLE
            }
        }
    }

    interface CoverActionListener {
        fun onShareClick(currentItem: VideoLikeInfo, currentVideoIndex: Int)
        fun onLikeClick(currentItem: VideoLikeInfo, currentVideoIndex: Int)
        fun onGamePlayClick(currentItem: VideoLikeInfo, currentVideoIndex: Int)
        fun onTipClick(currentItem: VideoLikeInfo, currentVideoIndex: Int)
    }
}
