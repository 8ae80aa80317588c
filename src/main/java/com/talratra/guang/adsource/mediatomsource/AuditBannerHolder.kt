/*
 * Builds an audit-mode view. show inflates the layout straight into the given parent and then
 * makes its more image clickable. Each debounced tap first tells the host callback, passing -1,
 * and then sends an analytics event that carries the request's id and type.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameCustomOutsideAppStoreAuditBinding
import org.json.JSONObject

class AuditBannerHolder(
    context: Context,
    adPosition: String,
    private val callback: PositionCallback
) : GameContainer(context, adPosition) {

    /**
     * Host hook that is told which position was picked; the more button passes -1 rather than a
     * real index.
     */
    interface PositionCallback {
        fun onPositionSelected(position: Int)
    }

    /**
     * Kept after show so the inflated views stay reachable; it is null until show runs.
     */
    private var binding: WanGameCustomOutsideAppStoreAuditBinding? = null

    override fun show(parent: ViewGroup, info: GameRequest) {
        // attachToRoot is true, so the layout is added to parent here and no separate addView call
        // is needed.
        binding = WanGameCustomOutsideAppStoreAuditBinding.inflate(
            LayoutInflater.from(context), parent, true
        )
        binding?.let {
            // ivMore is nullable in the generated binding, so the image and click setup are
            // skipped when it is null.
            it.ivMore?.let { view ->
                view.setImageResource(R.mipmap.wan_game_business_img_more)
                // Debouncing drops rapid repeat taps, so one press gives one callback and one
                // event.
                ClickUtils.applySingleDebouncing(view) {
                    callback.onPositionSelected(-1)
                    val params = JSONObject()
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    params.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    params.put(StringDecoder.decode(""), info.requestId)
                    params.put(StringDecoder.decode(""), info.requestType)
                    AnalyticsTracker.reportEvent(StringDecoder.decode(""), params)
                }
            }
        }
    }

    override fun bindAd(info: GameRequest) {
    }

    override fun destroy() {

    }
}
