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
import unnamed.AdError
import unnamed.AdInstance
import unnamed.AdLoadingHelper
import unnamed.AdRecorder
import unnamed.BaseSceneCallback
import unnamed.DebugLogger
import unnamed.GameRequest
import unnamed.ImageLoader
import unnamed.PriceFormatter
import unnamed.PropsSceneParams
import unnamed.PropsTipsHelper
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import unnamed.TimeStatisticianRegistry
import unnamed.ToastHelper
import unnamed.VideoAdResult

@SuppressLint("ViewConstructor")
abstract class GamePropsSceneDialog(
    context: Context,
    val sceneType: Int,
    val gameRequest: GameRequest,
    val currentGameStartLevel: Int,
    val propsSceneParams: PropsSceneParams,
    val callback: SceneCallback,
) : FullScreenPopupView(context) {

    interface SceneCallback : BaseSceneCallback {
        fun onPropsReceived()
    }

    private var binding: WanGameBusinessDialogPropsScene1Binding? = null

    private fun layoutRequest() {
        val binding = binding ?: return
        binding.apply {
            tvRequestTitle.text = Html.fromHtml(propsSceneParams.requestTitle())
            tvRequestBtn.text = Html.fromHtml(propsSceneParams.requestButtonText())
            propsSceneParams.redBagReward()?.let {
                redBagRequestItem.root.visibility = View.VISIBLE
                ImageLoader.with(context).load(it.imageUrl()).into(redBagRequestItem.ivProps)
                redBagRequestItem.tvPropsNum.visibility = View.GONE
                redBagRequestItem.tvPropsName.text = it.name()
            } ?: run {
                redBagRequestItem.root.visibility = View.GONE
            }
            propsSceneParams.propsReward()?.let {
                ImageLoader.with(context).load(it.imageUrl()).into(propsRequestItem.ivProps)
                propsRequestItem.tvPropsName.text = it.name()
                propsRequestItem.tvPropsNum.visibility = View.VISIBLE
                propsRequestItem.tvPropsNum.text = StringDecoder.decode("") + it.count()
            }
            ivRequestClose.setOnClickListener {
                hide()
            }
            ClickUtils.applySingleDebouncing(ivRequestBtn) {
                loadVideoAd4ReceiveProps()
                onRequestBtnClick()
            }
        }
    }

    private fun layoutReceive() {
        val binding = binding ?: return
        binding.apply {
            tvReceiveBtn.text = Html.fromHtml(propsSceneParams.receiveText())
            propsSceneParams.redBagReward()?.let {
                tvReceiveTips.text = StringDecoder.decode("")
                redBagReceiveItem.root.visibility = View.VISIBLE
                ImageLoader.with(context).load(it.imageUrl()).into(redBagReceiveItem.ivProps)
                redBagReceiveItem.tvPropsTag.text = it.tag()
                redBagReceiveItem.tvPropsName.text = PriceFormatter.format(it.amount()) + StringDecoder.decode("")
            } ?: run {
                redBagReceiveItem.root.visibility = View.GONE
                tvReceiveTips.visibility = View.GONE
                (ivReceiveBtn.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.wan_dp_36)
                }
            }
            propsSceneParams.propsReward()?.let {
                ImageLoader.with(context).load(it.imageUrl()).into(propsReceiveItem.ivProps)
                propsReceiveItem.tvPropsTag.text = it.tag()
                propsReceiveItem.tvPropsName.text = "${it.name()}${it.count()}"
            }
            ClickUtils.applySingleDebouncing(ivReceiveBtn) {
                // The highlight tips are shown only while they have been shown fewer than 3 times
                if (PropsTipsHelper.shownCount(gameRequest.gameId()) >= 3) {
                    hide()
                } else {
                    PropsTipsHelper.markShown()
                    showPropsTips()
                }
            }
        }
    }

    private fun layoutPropsHighlightTips() {
        val binding = binding ?: return
        if (PropsTipsHelper.shownCount(gameRequest.gameId()) >= 3) {
            return
        }
        binding.apply {
            gamePropsHighlightTips.setTipsRateArray(propsSceneParams.tipsRateArray())
        }
    }

    private fun loadVideoAd4ReceiveProps() {
        val activity = context as? Activity ?: return
        val adPosition = StringDecoder.decode("")
        object : OnceVideoAdSupport() {
            override fun onVideoClose(result: VideoAdResult?, rewarded: Boolean) {
                if (result != null) {
                    AdRecorder.record(result)
                    if (rewarded) {
                        DebugLogger.log(StringDecoder.decode("") + sceneType + StringDecoder.decode("") + result.info())
                        videoAdReceiveReward()
                    } else {
                        DebugLogger.log(StringDecoder.decode("") + sceneType + StringDecoder.decode("") + result.info())
                        ToastHelper.show(this@GamePropsSceneDialog.context, StringDecoder.decode(""))
                    }
                } else {
                    DebugLogger.log(StringDecoder.decode("") + sceneType + StringDecoder.decode(""))
                }
            }

            override fun onAdLoaded() {
                DebugLogger.log(StringDecoder.decode("") + sceneType + StringDecoder.decode(""))
                showAd(activity, adPosition)
            }

            override fun onLoadFailed(message: String?) {
                DebugLogger.log(StringDecoder.decode("") + sceneType + StringDecoder.decode("") + (message ?: ""))
                AdLoadingHelper.dismiss()
                ToastHelper.show(this@GamePropsSceneDialog.context, StringDecoder.decode(""))
            }

            override fun onAdFailed(ad: AdInstance?, error: AdError?) {
                super.onAdFailed(ad, error)
                DebugLogger.log("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}${error?.code()} ${error?.message()}")
                AdLoadingHelper.dismiss()
                ToastHelper.show(this@GamePropsSceneDialog.context, StringDecoder.decode(""))
            }

            override fun onAdShow(ad: AdInstance) {
                AdLoadingHelper.dismiss()
            }
        }.let {
            AdLoadingHelper.show()
            it.loadAd(activity, adPosition, gameRequest.gameId(), gameRequest.adSlotId())
        }
    }

    private fun showPropsTips() {
        switchPropsHighlightTips()
        binding?.gamePropsHighlightTips?.postDelayed({
            hide()
        }, 3000)
    }

    abstract fun hide()

    abstract fun onRequestBtnClick()

    private fun receiveProps() {
        callback.onPropsReceived()
        onReceiveProps()
    }

    abstract fun onReceiveProps()

    abstract fun onRequestUIShow()

    abstract fun onReceiveUIShow()

    private fun videoAdReceiveReward() {
        receiveProps()
        switchReceive()
    }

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

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
        TimeStatisticianRegistry.find(this.context.toString())
            ?.resume(StringDecoder.decode(""))
    }

    override fun doAfterShow() {
        super.doAfterShow()
        TimeStatisticianRegistry.find(this.context.toString())
            ?.pause(StringDecoder.decode(""))
    }

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_props_scene_1

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogPropsScene1Binding.bind(this.contentView)
        layoutRequest()
        layoutReceive()
        layoutPropsHighlightTips()
        switchRequest()
    }
}
