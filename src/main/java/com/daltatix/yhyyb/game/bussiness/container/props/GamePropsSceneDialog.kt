/*
 * Shows a full-screen popup that offers game props in three panels (a request panel, a receive
 * panel and a highlight-tips panel), all from one layout bound once in onCreate. onCreate fills
 * every panel from propsSceneParams and then shows the request panel. Tapping the request button
 * loads a rewarded video ad, and only a closed ad with a reward notifies the callback, runs
 * onReceiveProps and switches to the receive panel. Tapping the receive button either hides the
 * dialog or, while a per-game counter in MmkvPrefs is below 3, increments it and shows the tips
 * panel for 3 seconds before hiding. Subclasses supply hide and the panel hooks, while showing and
 * dismissing push and pop a statistics scene looked up by the context's string.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogPropsScene1Binding
import com.bumptech.glide.Glide
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.AdError
import com.talratra.guang.adsource.mediatomsource.AdErrorInfo
import com.talratra.guang.adsource.mediatomsource.AdInfo
import com.talratra.guang.adsource.mediatomsource.AdSourceConfig2
import com.talratra.guang.adsource.mediatomsource.DebugLog
import com.talratra.guang.adsource.mediatomsource.DialogCallback
import com.talratra.guang.adsource.mediatomsource.FormatUtils
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.StatisticianLocator
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.ToastUtil

/**
 * The lint check for missing standard view constructors is suppressed, so this view is only ever
 * built in code with these arguments.
 */
@SuppressLint("ViewConstructor")
abstract class GamePropsSceneDialog(
    context: Context,
    val sceneType: Int,
    val gameRequest: GameRequest,
    val currentGameStartLevel: Int,
    val propsSceneParams: AdSourceConfig2,
    val callback: SceneCallback,
) : FullScreenPopupView(context) {

    /**
     * onPropsReceived fires after a rewarded ad, before the subclass's onReceiveProps; onDismiss
     * from DialogCallback is called from doAfterDismiss.
     */
    interface SceneCallback : DialogCallback {
        fun onPropsReceived()
    }

    /**
     * Stays null until onCreate binds the content view; every layout method returns early while it
     * is null, so calling one earlier does nothing.
     */
    private var binding: WanGameBusinessDialogPropsScene1Binding? = null

    /**
     * Title and button text are parsed as HTML. The red-bag item appears only when extraB exists
     * and never shows a count; without extraA the props item keeps its layout defaults.
     */
    private fun layoutRequest() {
        val binding = binding ?: return
        binding.apply {
            tvRequestTitle.text = Html.fromHtml(propsSceneParams.title)
            tvRequestBtn.text = Html.fromHtml(propsSceneParams.description)
            propsSceneParams.extraB?.let {
                redBagRequestItem.root.visibility = View.VISIBLE
                Glide.with(context).load(it.redBagPictureUrl).into(redBagRequestItem.ivProps)
                redBagRequestItem.tvPropsNum.visibility = View.GONE
                redBagRequestItem.tvPropsName.text = it.redBagName
            } ?: run {
                redBagRequestItem.root.visibility = View.GONE
            }
            propsSceneParams.extraA?.let {
                Glide.with(context).load(it.propsPictureUrl).into(propsRequestItem.ivProps)
                propsRequestItem.tvPropsName.text = it.propsName
                propsRequestItem.tvPropsNum.visibility = View.VISIBLE
                propsRequestItem.tvPropsNum.text = StringDecoder.decode("") + it.propsNum
            }
            ivRequestClose.setOnClickListener {
                hide()
            }
            // Debounced so rapid taps do not start several ad loads; the subclass hook runs right
            // after the load starts, without waiting for the ad outcome.
            ClickUtils.applySingleDebouncing(ivRequestBtn) {
                loadVideoAd4ReceiveProps()
                onRequestBtnClick()
            }
        }
    }

    /**
     * Without extraB the red-bag item and tips are hidden and the receive button's top margin
     * becomes wan_dp_36; the safe cast leaves the margin unchanged if the params are not
     * ConstraintLayout params.
     */
    private fun layoutReceive() {
        val binding = binding ?: return
        binding.apply {
            tvReceiveBtn.text = Html.fromHtml(propsSceneParams.packageName)
            propsSceneParams.extraB?.let {
                tvReceiveTips.text = StringDecoder.decode("")
                redBagReceiveItem.root.visibility = View.VISIBLE
                Glide.with(context).load(it.redBagPictureUrl).into(redBagReceiveItem.ivProps)
                redBagReceiveItem.tvPropsTag.text = it.tag
                redBagReceiveItem.tvPropsName.text = FormatUtils.formatNumber(it.redBagRandom) + StringDecoder.decode("")
            } ?: run {
                redBagReceiveItem.root.visibility = View.GONE
                tvReceiveTips.visibility = View.GONE
                (ivReceiveBtn.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.wan_dp_36)
                }
            }
            propsSceneParams.extraA?.let {
                Glide.with(context).load(it.propsPictureUrl).into(propsReceiveItem.ivProps)
                propsReceiveItem.tvPropsTag.text = it.tag
                // Name and count are joined with nothing between them, so a name "Hammer" with
                // count 2 reads "Hammer2".
                propsReceiveItem.tvPropsName.text = "${it.propsName}${it.propsNum}"
            }
            ClickUtils.applySingleDebouncing(ivReceiveBtn) {
                // The highlight tips are shown only while they have been shown fewer than 3 times
                if (MmkvPrefs.getIntInStore(gameRequest.gameId) >= 3) {
                    hide()
                } else {
                    MmkvPrefs.incrementIntInStore(gameRequest.gameId)
                    showPropsTips()
                }
            }
        }
    }

    /**
     * Rates are given to the tips view only while the counter is below 3, the same condition under
     * which the receive button can show it.
     */
    private fun layoutPropsHighlightTips() {
        val binding = binding ?: return
        if (MmkvPrefs.getIntInStore(gameRequest.gameId) >= 3) {
            return
        }
        binding.apply {
            gamePropsHighlightTips.tipsRateArray = propsSceneParams.prices
        }
    }

    /**
     * Returns silently when the context is not an Activity, so no loading dialog appears.
     * Otherwise the loading dialog shows before loadAd and is dismissed on load failure, loader
     * error or once the ad is shown.
     */
    private fun loadVideoAd4ReceiveProps() {
        val activity = context as? Activity ?: return
        val adPosition = StringDecoder.decode("")
        object : OnceVideoAdSupport() {
            // The ad event is reported whenever a result exists, but props are granted only when
            // rewarded is true; a null result is only logged.
            override fun onAdClosed(result: AdInfo?, rewarded: Boolean) {
                if (result != null) {
                    AdApi.reportAdEvent(result)
                    if (rewarded) {
                        DebugLog.log(StringDecoder.decode("") + sceneType + StringDecoder.decode("") + result)
                        videoAdReceiveReward()
                    } else {
                        DebugLog.log(StringDecoder.decode("") + sceneType + StringDecoder.decode("") + result)
                        ToastUtil.showShortToast(this@GamePropsSceneDialog.context, StringDecoder.decode(""))
                    }
                } else {
                    DebugLog.log(StringDecoder.decode("") + sceneType + StringDecoder.decode(""))
                }
            }

            override fun onAdReady() {
                DebugLog.log(StringDecoder.decode("") + sceneType + StringDecoder.decode(""))
                // Showing happens only once the ad reports ready, using the same position passed
                // to loadAd.
                showAd(activity, adPosition)
            }

            override fun onAdLoadFailed(message: String?) {
                DebugLog.log(StringDecoder.decode("") + sceneType + StringDecoder.decode("") + (message ?: ""))
                LoadingDialogHelper.dismissDialog()
                ToastUtil.showShortToast(this@GamePropsSceneDialog.context, StringDecoder.decode(""))
            }

            override fun onLoaderError(ad: AdError?, error: AdErrorInfo?) {
                // The base handling runs first, before logging and dismissing the loading dialog.
                super.onLoaderError(ad, error)
                DebugLog.log("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}${error?.code} ${error?.message}")
                LoadingDialogHelper.dismissDialog()
                ToastUtil.showShortToast(this@GamePropsSceneDialog.context, StringDecoder.decode(""))
            }

            override fun onAdShown(ad: AdError) {
                LoadingDialogHelper.dismissDialog()
            }
        }.let {
            LoadingDialogHelper.show()
            it.loadAd(activity, adPosition, gameRequest.gameId, gameRequest.positionId)
        }
    }

    /**
     * The tips panel replaces both other panels, and hide is posted 3000 ms later on the tips view
     * itself.
     */
    private fun showPropsTips() {
        switchPropsHighlightTips()
        binding?.gamePropsHighlightTips?.postDelayed({
            hide()
        }, 3000)
    }

    abstract fun hide()

    abstract fun onRequestBtnClick()

    /**
     * The external callback is notified before the subclass hook runs.
     */
    private fun receiveProps() {
        callback.onPropsReceived()
        onReceiveProps()
    }

    abstract fun onReceiveProps()

    abstract fun onRequestUIShow()

    abstract fun onReceiveUIShow()

    /**
     * Props are granted first, then the panel switches, so onReceiveUIShow runs after
     * onReceiveProps.
     */
    private fun videoAdReceiveReward() {
        receiveProps()
        switchReceive()
    }

    /**
     * Each switch method leaves exactly one of the three panels visible; the request and receive
     * switches also call their subclass hook, but the tips switch calls none.
     */
    private fun switchRequest() {
        binding?.apply {
            clRequest?.visibility = View.VISIBLE
            clReceive?.visibility = View.GONE
            gamePropsHighlightTips?.visibility = View.GONE
        }
        onRequestUIShow()
    }

    private fun switchReceive() {
        binding?.apply {
            clRequest?.visibility = View.GONE
            clReceive?.visibility = View.VISIBLE
            gamePropsHighlightTips?.visibility = View.GONE
        }
        onReceiveUIShow()
    }

    private fun switchPropsHighlightTips() {
        binding?.apply {
            clRequest?.visibility = View.GONE
            clReceive?.visibility = View.GONE
            gamePropsHighlightTips?.visibility = View.VISIBLE
        }
    }

    /**
     * The statistician is looked up by context.toString(), the same key doAfterShow uses, so each
     * pushed scene is popped here after callback.onDismiss.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
        StatisticianLocator.findStatistician(this.context.toString())
            ?.popScene(StringDecoder.decode(""))
    }

    override fun doAfterShow() {
        super.doAfterShow()
        StatisticianLocator.findStatistician(this.context.toString())
            ?.pushScene(StringDecoder.decode(""))
    }

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_props_scene_1

    /**
     * The binding must exist before the layout methods run; all panels are filled up front, so
     * later switches only toggle visibility.
     */
    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogPropsScene1Binding.bind(this.contentView)
        layoutRequest()
        layoutReceive()
        layoutPropsHighlightTips()
        switchRequest()
    }
}
