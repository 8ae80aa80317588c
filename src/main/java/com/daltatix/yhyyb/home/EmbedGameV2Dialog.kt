/*
 * Shows a full-screen popup, scaled in from the center, that offers to resume the game described
 * by a LastGameDetail or to browse for more. The companion show() keeps a weak reference to the
 * popup it opens, and dismissCurrent() closes it; both button handlers call dismissCurrent()
 * before tracking. onCreate binds the layout, inflates one of two item stubs depending on
 * videoMode, fills it with bindGame or bindGame2Tiktok, and sets the rank banner from activeStatus
 * and rankOffset. doAfterShow then sends an exposure event, adding rank fields only when
 * activeStatus is 1.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.LastGameDetail
import com.daltatix.yhyyb.databinding.DialogEmbedGameV2Binding
import com.daltatix.yhyyb.databinding.ItemGameBinding
import com.daltatix.yhyyb.databinding.ItemGameTiktokBinding
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.loadImage
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * The view takes constructor arguments and is built only in code through show(), so the standard
 * view constructors are not provided.
 */
@SuppressLint("ViewConstructor")
class EmbedGameV2Dialog(
    context: Context,
    private val lastGameDetail: LastGameDetail,
    private val videoMode: Boolean,
    private val callback: ActionCallback
) : FullScreenPopupView(context) {

    /**
     * Invoked only from the "play more" button, after the popup is dismissed and the event is
     * sent; "continue" opens the game directly and does not call it.
     */
    interface ActionCallback {
        fun onAction()
    }

    /**
     * Stays null until the end of onCreate, because the local binding is stored only after every
     * view has been set up.
     */
    private var binding: DialogEmbedGameV2Binding? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_embed_game_v2

    override fun onCreate() {
        super.onCreate()
        val binding = DialogEmbedGameV2Binding.bind(contentView)
        // A second tap within 500 ms is ignored, so one tap sends at most one event and one
        // callback.
        ClickUtils.applySingleDebouncing(binding.tvPlayMore, 500L) {
            // Dismissal comes first, so the popup is closing before tracking and before the
            // callback runs.
            dismissCurrent()
            if (videoMode) {
                // The video-mode event also carries the game id and name; the other branch sends
                // only fixed fields.
                EventTracker.newEvent(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), lastGameDetail.prdId)
                    .putString(StringDecoder.decode(""), lastGameDetail.productName)
                    .send()
            } else {
                EventTracker.newEvent(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .send()

            }

            callback.onAction()
        }
        ClickUtils.applySingleDebouncing(binding.tvContinueGame, 500L) {
            val prdId = lastGameDetail.prdId
            val prdName = lastGameDetail.productName
            // The event name is a decoded prefix, the product id, a decoded separator and the
            // product name, joined in that order.
            EventTracker.trackSimple(StringDecoder.decode("") + prdId + StringDecoder.decode("") + prdName)
            // The game is opened before the popup is dismissed, and both mode branches below
            // record the id and name.
            GameSdkWrapper.getInstance().openGame(prdId, prdName)

            dismissCurrent()
            if (videoMode) {
                EventTracker.newEvent(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), lastGameDetail.prdId)
                    .putString(StringDecoder.decode(""), lastGameDetail.productName)
                    .send()
            } else {
                EventTracker.newEvent(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), lastGameDetail.prdId)
                    .putString(StringDecoder.decode(""), lastGameDetail.productName)
                    .send()
            }
        }
        if (videoMode) {
            // Only the stub that matches the mode is inflated, so the other item layout is never
            // created for this popup.
            val itemGameBindingTiktok = ItemGameTiktokBinding.bind(binding.guideItemGameTiktok.inflate())
            bindGame2Tiktok(itemGameBindingTiktok)

            binding.flBackground.setBackgroundResource(R.mipmap.img_embed_game_tiktok_video)
            binding.tvPlayMore.text = StringDecoder.decode("")
            binding.tvContinueGame.text = StringDecoder.decode("")
            // Video mode never shows the rank area, whatever activeStatus holds.
            binding.clRank.isVisible = false
        } else {
            val itemGameBinding = ItemGameBinding.bind(binding.guideItemGame.inflate())
            bindGame(itemGameBinding)

            binding.flBackground.setBackgroundResource(R.mipmap.img_embed_game_second_launch_2)
            binding.tvPlayMore.text = StringDecoder.decode("")
            binding.tvContinueGame.text = StringDecoder.decode("")
            // Status 1 shows a rank change, status 2 shows fireworks with a fixed message, and any
            // other value hides the rank area.
            when (lastGameDetail.activeStatus) {
                1 -> {
                    binding.clRank.isVisible = true
                    // A negative offset means the rank message is built from spans; for example,
                    // rankOffset -3 shows "3" at 22 dp between two 16 dp runs. Zero or a positive
                    // offset falls through to the fireworks background.
                    if (lastGameDetail.rankOffset < 0) {
                        binding.ivRankBg.setBackgroundResource(R.drawable.bg_ff7300_ffb200_c8)
                        SpanUtils.with(binding.tvRankMessage)
                            .append(StringDecoder.decode(""))
                            .setForegroundColor(Color.WHITE)
                            .setFontSize(16, true)
                            .append(abs(lastGameDetail.rankOffset).toString())
                            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                            .setFontSize(22, true)
                            .append(StringDecoder.decode(""))
                            .setFontSize(16, true)
                            .create()
                        // The span sizes are in dp (second argument true), so each appended run
                        // keeps its own size over the 12 base size set here.
                        binding.tvRankMessage.textSize = 12.0f
                        binding.ivRankDown.isVisible = true
                    } else {
                        binding.ivRankBg.setBackgroundResource(R.mipmap.img_embed_game_second_launch_fireworks)
                        binding.tvRankMessage.text = StringDecoder.decode("")
                    }
                }

                2 -> {
                    binding.clRank.isVisible = true
                    binding.ivRankBg.setBackgroundResource(R.mipmap.img_embed_game_second_launch_fireworks)
                    binding.tvRankMessage.text = StringDecoder.decode("")
                }

                else -> {
                    binding.clRank.isVisible = false
                }
            }
        }
        this.binding = binding
    }

    /**
     * Runs after the popup is shown, so the exposure event is sent once per display and not when
     * it is built.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        if (videoMode) {
            EventTracker.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), lastGameDetail.prdId)
                .putString(StringDecoder.decode(""), lastGameDetail.productName)
                .send()
        } else {
            // The builder is kept in a variable so the rank fields can be added conditionally
            // before send().
            val event = EventTracker.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), lastGameDetail.prdId)
                .putString(StringDecoder.decode(""), lastGameDetail.productName)
            // Current rank and checkpoint are reported only for status 1, matching the case where
            // onCreate shows the rank change.
            if (lastGameDetail.activeStatus == 1){
                event.putInt(StringDecoder.decode(""), lastGameDetail.currentRank)
                event.putInt(StringDecoder.decode(""), lastGameDetail.currentCheckPoint)

            }
            event.send()
        }

    }

    /**
     * Shows the static cover image and hides both video views, then fills the text fields from
     * lastGameDetail.
     */
    private fun bindGame(itemGameBinding: ItemGameBinding) {
        itemGameBinding.itemGameImg.isVisible = true
        itemGameBinding.itemGameVideo.isVisible = false
        itemGameBinding.itemGameVideoVoice.isVisible = false
        // 游戏封面
        val coverUrl = lastGameDetail.coverUrl
        // Covers are center-cropped, with item_loading shown while loading and item_load_fail
        // shown if loading fails.
        val options = RequestOptions().transform(CenterCrop())
        loadImage(
            itemGameBinding.itemGameImg,
            coverUrl,
            options,
            R.mipmap.item_loading,
            R.mipmap.item_load_fail
        )
        // 游戏名词
        itemGameBinding.itemNameText.text = lastGameDetail.productName
        // 游戏分类
        itemGameBinding.itemColumnText.text = lastGameDetail.listPageClassifyStr
        // 游戏奖励
        itemGameBinding.itemAmountText.text = String.format(StringDecoder.decode(""), lastGameDetail.taskCountMoney)
        // 游戏评论
        itemGameBinding.itemCommentText.text = lastGameDetail.simpleDesc
        // 游戏参与人数
        itemGameBinding.itemPersonText.text = lastGameDetail.inPlayNumberStr
        // 用户头像
        val headImgList = lastGameDetail.randomHeadUrls
        // Indices wrap with modulo, so a list of two URLs fills the four avatars as 0, 1, 0, 1 and
        // a single URL fills all four. An empty list skips loading altogether.
        if (headImgList.isNotEmpty()) {
            var headImgUrl = headImgList[0]
            loadHeadImg(headImgUrl, itemGameBinding.itemHeadImg1)

            headImgUrl = headImgList[0]
            loadHeadImg(headImgUrl, itemGameBinding.itemHeadImg1)

            headImgUrl = headImgList[1 % headImgList.size]
            loadHeadImg(headImgUrl, itemGameBinding.itemHeadImg2)

            headImgUrl = headImgList[2 % headImgList.size]
            loadHeadImg(headImgUrl, itemGameBinding.itemHeadImg3)

            headImgUrl = headImgList[3 % headImgList.size]
            loadHeadImg(headImgUrl, itemGameBinding.itemHeadImg4)
        }
    }
    /**
     * Same filling as bindGame, but for the video-style layout, which also has a star rating and
     * appends a decoded suffix to the category.
     */
    private fun bindGame2Tiktok(itemGameBinding: ItemGameTiktokBinding) {
        itemGameBinding.itemGameImg.isVisible = true
        itemGameBinding.itemGameVideo.isVisible = false
        itemGameBinding.itemGameVideoVoice.isVisible = false
        // 游戏封面
        val coverUrl = lastGameDetail.coverUrl
        val options = RequestOptions().centerCrop()
        loadImage(
            itemGameBinding.itemGameImg,
            coverUrl,
            options,
            R.mipmap.item_loading,
            R.mipmap.item_load_fail
        )
        // 游戏名词
        itemGameBinding.itemNameText.text = lastGameDetail.productName
        // 游戏分类
        itemGameBinding.itemColumnText.text = lastGameDetail.listPageClassifyStr + StringDecoder.decode("")
        // 游戏奖励
        itemGameBinding.itemAmountText.text = String.format(StringDecoder.decode(""), lastGameDetail.taskCountMoney)
        // 游戏评论
        itemGameBinding.itemCommentText.text = lastGameDetail.simpleDesc
        // 游戏参与人数
        itemGameBinding.itemPersonText.text = lastGameDetail.inPlayNumberStr
        // 用户头像
        val headImgList = lastGameDetail.randomHeadUrls
        // Only this layout has a rating bar; it receives both the star count and the star score.
        itemGameBinding.gameScoreRatingBar.updateScore(lastGameDetail.star,lastGameDetail.starScore)
        if (headImgList.isNotEmpty()) {
            var headImgUrl = headImgList[0]
            loadHeadImg(headImgUrl, itemGameBinding.itemHeadImg1)

            headImgUrl = headImgList[0]
            loadHeadImg(headImgUrl, itemGameBinding.itemHeadImg1)

            headImgUrl = headImgList[1 % headImgList.size]
            loadHeadImg(headImgUrl, itemGameBinding.itemHeadImg2)

            headImgUrl = headImgList[2 % headImgList.size]
            loadHeadImg(headImgUrl, itemGameBinding.itemHeadImg3)

            headImgUrl = headImgList[3 % headImgList.size]
            loadHeadImg(headImgUrl, itemGameBinding.itemHeadImg4)
        }
    }

    /**
     * 加载头像
     */
    private fun loadHeadImg(imgUrl: String, imageView: ImageView) {
        // No request options are passed, and default_head serves both as the placeholder and as
        // the error image.
        loadImage(
            imageView, imgUrl,
            null, R.mipmap.default_head, R.mipmap.default_head
        )
    }

    /**
     * Scales and fades the content in and out from the center over the popup's configured
     * animation duration.
     */
    override fun getPopupAnimator(): PopupAnimator {
        return ScaleAlphaAnimator(
            popupContentView,
            animationDuration,
            PopupAnimation.ScaleAlphaFromCenter
        )
    }

    companion object {
        /**
         * Held weakly so this static field does not keep a closed popup, or its context, in
         * memory.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun show(
            context: Context,
            lastGameDetail: LastGameDetail,
            videoMode : Boolean,
            actionCallback: ActionCallback,
        ) {
            // Any popup still tracked is closed before a new one opens, so only the newest one is
            // referenced.
            if (weakDialog != null) {
                dismissCurrent()
            }
            // Outside touches and the back key cannot close it, so the two buttons are its only
            // way out.
            val view = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(EmbedGameV2Dialog(context,lastGameDetail,videoMode, actionCallback))
                .show()
            weakDialog = WeakReference(view)
        }

        /**
         * Clears the reference even when the popup has already been collected; with nothing
         * tracked, the call does nothing.
         */
        fun dismissCurrent() {
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }
    }
}
