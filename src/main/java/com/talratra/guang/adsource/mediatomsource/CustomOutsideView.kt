/*
 * A game container view that inflates its layout into the parent when shown and wires two
 * debounced buttons. The detail button publishes a default UiState through stateLiveData, and the
 * more button calls the callback. bindAd acts only on the first call. When a stored flag for the
 * request's storeKey is set, it clears that flag and publishes a state marked as first. After an
 * ad result, a toast showing the source's extraA may be shown.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameCustomOutsideBinding

class CustomOutsideView(
    context: Context, adId: String,
    private val callback: Callback2,
) : GameContainer(context, adId) {
    data class UiState(
        val isFirst: Boolean = false,
        val isReward: Boolean = false,
        val isNewUserReward: Boolean = false,
        val isRedpacket: Boolean = false,
        val isInGameRankMode: Boolean = false,
        val trigger: String = "",
        val from: String = "",
    )


    /**
     * Cleared on the first bindAd call, so later calls on this instance return at once.
     */
    private var firstShow: Boolean = true
    private var binding: WanGameCustomOutsideBinding? = null
    val stateLiveData = MutableLiveData<UiState>()
    interface Callback2 {
        fun onAction()

    }

    override fun show(parent: ViewGroup, request: GameRequest) {
        // The layout is attached to the parent immediately, so calling show again would add a
        // second copy and replace binding.
        binding = WanGameCustomOutsideBinding.inflate(LayoutInflater.from(context), parent, true)
        binding?.laDetail?.let { detail ->
            ClickUtils.applySingleDebouncing(detail) {
                // Setting LiveData.value has to happen on the main thread, which click handlers
                // satisfy.
                stateLiveData.value = UiState()
            }
        }
        binding?.ivMore?.let { more ->
            ClickUtils.applySingleDebouncing(more) {
                callback.onAction()
            }
        }
    }

    override fun bindAd(request: GameRequest) {
        if (firstShow.not()){
            return
        }
        firstShow=false
        val mmkvPrefs = MmkvPrefs
        // The flag is read and then cleared, so a first state is emitted once per storeKey until
        // the flag is set again.
        val firstAfterShow = mmkvPrefs.getSecondBooleanTrueInStore(request.storeKey)
        if (firstAfterShow) {
            mmkvPrefs.setSecondStoreFlag(false, request.storeKey)
            stateLiveData.value = UiState(
                isFirst = true
            )
            return
        }
    }

    override fun onAdResult(request: GameRequest, result: AdResult) {
        super.onAdResult(request, result)
        showTip(request, result)
    }

    private fun showTip(request: GameRequest, result: AdResult) {
        // No toast appears when tips are off or when the context is not an Activity.
        if (result.isTipEnabled.not()) {
            return
        }
        val activity = context as? Activity ?: return
        ToastUtil.showShortToast(
            activity,
            StringDecoder.decode("") + result.sourceConfig.extraA + StringDecoder.decode("")
        )

    }

    override fun destroy() {

    }
}
