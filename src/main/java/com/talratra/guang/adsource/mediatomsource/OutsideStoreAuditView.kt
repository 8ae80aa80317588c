/*
 * Inflates an audit layout into the given container and wires its "more" icon. A tap on the icon
 * tells the listener -1 and reports an analytics event carrying the ad's sourceId and sourceName.
 * Only show does any work, and bindAd and destroy are empty.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameCustomOutsideAppStoreAuditBinding
import org.json.JSONObject

class OutsideStoreAuditView(
    context: Context,
    placementId: String,
    private val listener: ClickListener,

) : GameContainer(context, placementId) {

    interface ClickListener {
        fun onResult(status: Int)
    }

    /**
     * Null until show runs, and replaced on each later show call.
     */
    private var binding: WanGameCustomOutsideAppStoreAuditBinding? = null
    override fun show(container: ViewGroup, adInfo: GameRequest) {
        // Passing true attaches the inflated layout straight to container.
        binding = WanGameCustomOutsideAppStoreAuditBinding.inflate(
            LayoutInflater.from(context), container, true
        )
        binding?.run {
            ivMore.setImageResource(R.mipmap.wan_game_business_img_more)
            // Debouncing stops a quick double tap from firing onResult and the event twice.
            ClickUtils.applySingleDebouncing(ivMore) {
                listener.onResult(-1)
                AnalyticsTracker.reportEvent(
                    StringDecoder.decode(""),
                    JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), adInfo.sourceId)
                        put(StringDecoder.decode(""), adInfo.sourceName)
                    })
            }
        }

    }

    override fun bindAd(adInfo: GameRequest) {
        /* no-op */
    }

    override fun destroy() {
        /* no-op */
    }
}
