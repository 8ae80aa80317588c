/*
 * Shows a draggable floating widget with a stored red-packet count over a piggy bank, and plays
 * animations that add packets or break the piggy when a task finishes. initial sets the game appId
 * that keys the count in MmkvPrefs and fills the count and the bottom tip. show and hide register
 * and unregister the view on EventBus. autoAddMoney and updateTaskRewardOnFinishTask write the new
 * count first, then build an AnimatorSet, keep it in runningUpgradeAnimatorSet and start it unless
 * playback is paused. BooleanHolder events pause or resume that set, and its end listener clears
 * it and runs the caller's callback; touches go to a SwipeDragHelper whose bounds track the piggy
 * view.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding
import com.talratra.guang.adsource.mediatomsource.BooleanHolder
import com.talratra.guang.adsource.mediatomsource.GameRequest
import org.greenrobot.eventbus.EventBus
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.SwipeDragHelper
import com.talratra.guang.adsource.mediatomsource.TaskInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnhancedRedPacketPiggyBankView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding
    private val dragViewHelper: SwipeDragHelper
    private var gameAppId = ""
    /**
     * True after a BooleanHolder event with value false; new sets are then stored but not started
     * until an event with value true arrives.
     */
    private var isGameLifecycleAndAdShowShowing = false
    /**
     * Read only by autoAddMoney; breakPiggy always uses the fly animation with sound on.
     */
    var autoAddMoneyPlaySound = true
    /**
     * The single pending or playing set from autoAddMoney or breakPiggy; each new call overwrites
     * it, and the set's end listener sets it back to null.
     */
    private var runningUpgradeAnimatorSet :AnimatorSet? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_enhanced_redpacket_piggy_bank, this)
        binding = WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding.bind(this)
        dragViewHelper = object : SwipeDragHelper(context, listOf(StringDecoder.decode("")), false) {
            override fun onDragMove() {
                // layoutDrag may return null, in which case the current layout params are kept.
                val params = layoutDrag(width, height, layoutParams)
                params?.let {
                    layoutParams = it
                }
            }

            override fun onDragEnd() {

            }

            override fun onClick() {
            }

            override fun applyLayoutParams(params: FrameLayout.LayoutParams) {
            }
        }
    }

    private fun animationStart(){
        // Paused is checked before started because a paused animator still reports isStarted, so
        // the other order would never resume it. A set that already ended was cleared to null, so
        // nothing replays.
        runningUpgradeAnimatorSet?.let {
            if (it.isPaused){
                it.resume()
                return
            }

            if (!it.isStarted){
                it.start()
                return
            }
        }
    }

    private fun animationStop(){
        // Only a started set is paused; one held back by the paused flag stays unstarted, and
        // animationStart starts it later.
        runningUpgradeAnimatorSet?.let {
            if (it.isStarted){
                it.pause()
            }
        }
    }

    /**
     * taskInfo is not read here. The count shown when the break ends is whatever is stored by
     * then, which updateTaskRewardOnFinishTask has already set to 1.
     */
    private fun breakPiggy(taskInfo: TaskInfo, callback: () -> Unit) {
        //播放红包飞入动画，然后播放破猪动画
        createRedPacketFlyAnim().also { redPacketFlyAnim ->
            val breakPiggyAnim = createBreakPiggyAnim()
            val set = AnimatorSet().also {
                it.addListener(object :Animator.AnimatorListener{
                    override fun onAnimationEnd(animation: Animator) {
                        //动画完成后，清除正在运行的动画并回调
                        runningUpgradeAnimatorSet = null
                        callback()
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                it.playSequentially(redPacketFlyAnim, breakPiggyAnim)
                // When paused, the set still goes into runningUpgradeAnimatorSet below, so the
                // next BooleanHolder event with value true starts it.
                if (!isGameLifecycleAndAdShowShowing){
                    it.start()
                }
            }
            runningUpgradeAnimatorSet = set

        }
    }

    /**
     * 计算自动加钱的红包数量
     */
    private fun calculateAutoAddMoney(taskInfo: TaskInfo): Float {
        //1. 获取当前的红包数量
        //2. 根据当前任务的类型，计算自动加钱的红包数量
        val detail = taskInfo.detail ?: return 0f
        // Returns a raw, possibly fractional amount that autoAddMoney rounds up; a null detail or
        // any taskId other than 1 or 2 gives 0, so no animation plays.
        val currentMoney = when(taskInfo.taskId){
            1->{
                //根据任务奖励和剩余场次，计算本次红包数量的上限
                val taskReward = if (detail.taskReward < 200) 200f else detail.taskReward.toFloat()   //最低为 200
                val remainingRounds = detail.checkpoint - taskInfo.total  //需要的场次 差值
                val completedCount = taskInfo.count -taskInfo.total + 1   //已经完成的次数, 此次是第几次完成
                // Example: reward 300, checkpoint 10, total 4 and count 5 give 6 remaining rounds,
                // 50 per round, completedCount 2 and a cap of 100.
                val maxContains = taskReward/(remainingRounds)

                val maxAmount =  maxContains *( completedCount *1f)
                val currentRedPacket = getCurrentRedPacket()  //金钱钱包中的红包数量
                if (currentRedPacket >= maxAmount) return 0f  //金钱钱包不能超过中奖包
                //红包钱包占据奖励包的比例
                val ratio = currentRedPacket / maxAmount
                when{
                    // The expression reduces to ratio/20 - 1 + random*3, spanning [ratio/20 - 1,
                    // ratio/20 + 2) before the floor of 1. For ratio 0.4 and random 0.8 it gives
                    // -0.98 + 2.4 = 1.42, which autoAddMoney rounds to 2. Both ranges below 0.7
                    // use the same formula.
                    ratio in 0f..0.3f -> (ratio/20 - 1 + Math.random() * (ratio/20 + 1 - (ratio/20 - 1) + 1)).toFloat().let { if (it < 1f) 1f else it }
                    ratio >= 0.3f && ratio < 0.7f -> (ratio/20 - 1 + Math.random() * (ratio/20 + 1 - (ratio/20 - 1) + 1)).toFloat().let { if (it < 1f) 1f else it }
                    ratio >= 0.7f -> 1f  //保底一个
                    else ->   0f
                }

            }

            2->{
                //根据任务奖励，直接计算自动加钱的红包
                val taskReward = if (detail.taskReward < 200) 200 else detail.taskReward
                // Task 2 caps at the larger of 200 and taskReward whatever the progress; for
                // example, reward 150 with 160 stored gives a cap of 200 and ratio 0.8, so 1.
                val maxAmount = taskReward* 1f  // 红包数量上限
                val currentRedPacket = getCurrentRedPacket() // 当前红包数量
                if (currentRedPacket >= maxAmount) return 0f  //金钱钱包不能超过中奖包
                //红包钱包占据奖励包的比例
                val ratio = currentRedPacket / maxAmount
                when{
                    ratio in 0f..0.3f -> (ratio/20 - 1 + Math.random() * (ratio/20 + 1 - (ratio/20 - 1) + 1)).toFloat().let { if (it < 1f) 1f else it }
                    ratio >= 0.3f && ratio < 0.7f -> (ratio/20 - 1 + Math.random() * (ratio/20 + 1 - (ratio/20 - 1) + 1)).toFloat().let { if (it < 1f) 1f else it }
                    ratio >= 0.7f -> 1f  //保底一个
                    else ->   0f
                }
            }

            else->{
                0f
            }
        }
        return currentMoney
    }

    /**
     * 创建自动加钱文本动画
     * @param amount 自动加钱的红包数量
     * @return Animator 动画
     */
    private fun createAutoAddMoneyTextAnim(amount: Int): Animator {

        // Animating 0 to 0 only holds the raised text for 300 ms before the set ends.
        val lastAnim = ValueAnimator.ofFloat(0f, 0f).also {
            it.duration = 300
        }
        val textHeight = binding.tvAddMoney.paint.fontMetrics.run { bottom - top }
        val layoutHeight = binding.flAddMoney.height
        // The text rises by the container height minus the text height, for example 120 px and 40
        // px give -80. The height is read when the animator is built, so it is 0 before the first
        // layout.
        val targetY = -(layoutHeight - textHeight) * 1f
        val moveUp = ObjectAnimator.ofFloat(binding.tvAddMoney, StringDecoder.decode(""), 0f, targetY)
            .also { it.duration = 300 }

       return AnimatorSet().also {
           // An interpolator set on the AnimatorSet applies to its child animators.
           it.interpolator = AccelerateDecelerateInterpolator()
           it.playSequentially(
               //向上移动
               moveUp,
               lastAnim
           )

           // Inside run, it is still the AnimatorSet, so both listeners fire for the whole set.
           // Start shows "+amount" and the already updated total; end hides the text and resets
           // translationY for the next run.
           moveUp.run {
               it.play(moveUp)
               it.addListener(object :Animator.AnimatorListener{
                   override fun onAnimationStart(animation: Animator) {
                       binding.tvAddMoney.text = "+" + amount + ""
                       binding.tvAddMoney.visibility = VISIBLE
                       binding.tvRedPacket.text = getCurrentRedPacket().toInt().toString()
                   }
                   override fun onAnimationEnd(animation: Animator) {
                   }
                   override fun onAnimationCancel(animation: Animator) {
                   }

                   override fun onAnimationRepeat(animation: Animator) {
                   }
               })
               //移动完成后，把tv 隐藏，重置
               it.addListener(object :Animator.AnimatorListener{
                   override fun onAnimationStart(animation: Animator) {
                   }
                   override fun onAnimationEnd(animation: Animator) {
                       binding.tvAddMoney.text = ""
                       binding.tvAddMoney.visibility = INVISIBLE
                       binding.tvAddMoney.translationY = 0f
                   }
                   override fun onAnimationCancel(animation: Animator) {
                   }

                   override fun onAnimationRepeat(animation: Animator) {
                   }
               })
           }
       }

    }


    /**
     * 创建破猪动画
     * @return Animator 破猪动画
     */
    private fun createBreakPiggyAnim(): Animator {
       // Drives laPiggy's progress from 0 to 1 over that view's own duration. Start blanks the
       // count, and end rewinds to frame 0 and shows the stored count.
       return ValueAnimator.ofFloat(0f, 1f).also {
           //设置动画时长
           it.duration = binding.laPiggy.duration
           it.addUpdateListener {
               val progress = it.animatedValue as? Float ?: 0f
               binding.laPiggy.progress = progress
           }
       }.apply {
            addListener(object :Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    binding.tvRedPacket.text = ""
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            addListener(object :Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.laPiggy.progress = 0f
                    binding.tvRedPacket.text = getCurrentRedPacket().toInt().toString()

                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
       }
    }

    /**
     * 创建红包飞入动画
     * @return Animator 红包飞入动画
     */
    private fun createRedPacketFlyAnim(): Animator = createRedPacketFlyAnim(true)

    /**
     * 创建红包飞入动画
     * @param playSound 是否播放音效
     * @return Animator 红包飞入动画
     */
    private fun createRedPacketFlyAnim(playSound: Boolean): Animator {
        //创建红包飞入动画,并添加更新监听
        return ValueAnimator.ofFloat(0f, 1f).also {
            // Same scheme for laRedPacketFly; the sound listener is added first, and progress is
            // reset to 0 at the end so the next run starts from the beginning.
            it.duration = binding.laRedPacketFly.duration
            it.addUpdateListener {
                val progress = it.animatedValue as? Float ?: 0f
                binding.laRedPacketFly.progress = progress
            }
        }.apply {
            addListener(FlySoundListener(playSound, this@EnhancedRedPacketPiggyBankView))
            addListener(object :Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                    binding.laRedPacketFly.progress = 0f
                }
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    /**
     * 通过任务信息获取底部提示信息
     * @param taskInfo 任务信息
     * @return String 底部提示信息
     */
    private fun getBottomTips(taskInfo: TaskInfo): String {
        // A null detail gives an empty tip.
        val detail = taskInfo.detail ?: return ""
        return when (taskInfo.taskId) {
            1->{
                val total = taskInfo.total
                val todayTotal = taskInfo.count
                val taskTotal = detail.checkpoint
                val stepTotal = taskInfo.status  //步骤为单位去计数
                // Example: checkpoint 10, count 3, total 5 and status 2 match neither of the first
                // cases and append 10 - 3 - 2 = 5. The first case, count equal to checkpoint - 1,
                // takes precedence over count equal to total.
                val tips = when{
                    todayTotal == taskTotal -1 -> StringDecoder.decode("")
                    todayTotal == total -> StringDecoder.decode("") + (taskTotal - stepTotal) + ""
                    else -> StringDecoder.decode("") + (taskTotal - todayTotal - stepTotal) + ""
                }
                tips
            }
            2->{
                detail.taskName
            }

            else->""
        }
    }

    private fun getCurrentRedPacket(): Float {
        // Keyed by gameAppId, so each game keeps its own count; initial must run before any read
        // or write so the key is the game's appId.
        return MmkvPrefs.getFloatInStore(gameAppId)
    }

    private fun reset() {
        // Rewinds both animations and shows the stored count; initial then fills the cleared tip.
        binding.laPiggy.progress = 0f
        binding.laRedPacketFly.progress = 0f
        binding.tvRedPacket.text = getCurrentRedPacket().toInt().toString()
        binding.tvBottomTips.text = ""
    }

    private fun setCurrentRedPacket(value: Float) {
        MmkvPrefs.setFloatInStore(value, gameAppId)
    }

    /**
     * 自动加钱
     */
    fun autoAddMoney(taskInfo: TaskInfo, callback: () -> Unit) {
        // A result of 0 or less runs the callback at once and stores and animates nothing.
        // Otherwise 1.42 is rounded up to 2, and 40 stored becomes 42 before the animation starts,
        // so the text animation's start listener shows 42.
        val autoAddMoney = calculateAutoAddMoney(taskInfo)

        if (autoAddMoney <= 0f) {
            callback()
            return
        }
        // 钱向上取整
        val autoAddMoneyInt = Math.ceil(autoAddMoney.toDouble()).toFloat()
        //首先设置新的红包数量
        setCurrentRedPacket(getCurrentRedPacket() + (autoAddMoneyInt*1f))
        //创建飞入动画，根据配置，判断 是否播放飞入音效
        val redPacketFlyAnim = createRedPacketFlyAnim(autoAddMoneyPlaySound)

        //创建加钱文本动画
        val addMoneyTextAnim = createAutoAddMoneyTextAnim(autoAddMoneyInt.toInt())

        AnimatorSet().also {
            it.addListener(object :Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    runningUpgradeAnimatorSet = null
                    callback()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            it.playSequentially(redPacketFlyAnim, addMoneyTextAnim)
            if (!isGameLifecycleAndAdShowShowing){
                it.start()
            }

        }.also {
            runningUpgradeAnimatorSet = it
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        // Each non-null event goes to the drag helper, and its result is returned; super is not
        // called, so child views get none of these events.
        return dragViewHelper.onTouchEvent(ev)
    }

    fun hide() {
        // Only stops BooleanHolder delivery; visibility is left unchanged.
        EventBus.getDefault().unregister(this)
    }

    fun initial(gameInfo: GameRequest, taskInfo: TaskInfo) {
        // Must be set before reset, which reads the stored count under this key.
        this.gameAppId = gameInfo.appId
        reset()
        val tips = getBottomTips(taskInfo)
        binding.tvBottomTips.text = tips
    }

    /**
     * 定位初始位置
     */
    fun locate() {
        //横向：屏幕宽度减去 91dp；纵向：屏幕高度的 0.45897436 处
        post {
            // post defers the work until the view is queued on the main thread with its layout
            // params. Only FrameLayout params are changed; for example, a screen height of 1950
            // gives a top margin of 895.
            layoutParams?.let {
                (it as? FrameLayout.LayoutParams)?.also { fl ->
                    fl.leftMargin = dragViewHelper.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.wan_dp_91)
                    fl.topMargin = (dragViewHelper.getScreenHeight() *0.45897436f).toInt()
                    layoutParams = fl
                }
            }
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after each layout, so the drag helper's bounds follow laPiggy's rectangle in this
        // view's coordinates whenever its size or position changes.
        dragViewHelper.bounds.set(
            binding.laPiggy.left,
            binding.laPiggy.top,
            binding.laPiggy.right,
            binding.laPiggy.bottom
        )
    }

    /**
     * MAIN mode keeps the animator calls on the main thread. A value of true clears the paused
     * flag and starts or resumes the set; false sets the flag and pauses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BooleanHolder) {
        //显示时继续动画，否则暂停
        isGameLifecycleAndAdShowShowing = !event.value
        if (event.value) animationStart() else animationStop()
    }

    fun show() {
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun updateTaskReward(taskInfo: TaskInfo) {
        val tips = getBottomTips(taskInfo)
        binding.tvBottomTips.text = tips
    }

    fun updateTaskRewardOnFinishTask(taskInfo: TaskInfo, function: () -> Unit) {
        // breakPiggy only builds the set and may start it, and the set runs later, so
        // setCurrentRedPacket(1f) is in place before the break's end listener reads the count. The
        // function runs when the set ends.
        updateTaskReward(taskInfo)
        //完成任务后，红包破猪
        breakPiggy(taskInfo, function)
        //并且设置红包数量为1，保底一个
        setCurrentRedPacket(1f)
    }

    fun updateTaskRewardOnFinishTaskNoAnim(taskInfo: TaskInfo) {
        // Stores the same result without animation or callback; the shown count is not refreshed
        // here.
        updateTaskReward(taskInfo)
        setCurrentRedPacket(1f)
    }

}
