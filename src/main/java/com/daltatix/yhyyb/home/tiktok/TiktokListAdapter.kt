/*
 * Binds each VideoLikeInfo to the TiktokCoverVideoPlayer in item_tiktok_list. It configures the
 * player through GSYVideoOptionBuilder with the item's url, a play tag shared by all items and the
 * holder's position, then hands the player the fragment's action listener. The tag and position
 * set here are what the fragment reads back from GSYVideoManager to decide whether a page switch
 * must restart playback. Implementing LoadMoreModule provides the loadMoreModule that the fragment
 * configures.
 */
package com.daltatix.yhyyb.home.tiktok

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.chad.library.adapter.base.module.LoadMoreModule
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.talratra.guang.adsource.mediatomsource.StringDecoder.decode
import com.talratra.guang.adsource.mediatomsource.VideoLikeInfo
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder

class TiktokListAdapter(private val callback: TiktokCoverVideoPlayer.CoverActionListener) :
    BaseQuickAdapter<VideoLikeInfo, BaseViewHolder>(R.layout.item_tiktok_list), LoadMoreModule {

    companion object {
        /**
         * Every player built by this adapter gets this tag, which is what tells the manager's
         * current player apart as one from this feed.
         */
        @JvmField
        val TAG = decode("")
    }
    /**
     * This runs on every bind, including rebinds of recycled holders, so each page is reconfigured
     * to loop its own url without caching. It uses the layoutPosition at bind time as the play
     * position.
     */
    override fun convert(holder: BaseViewHolder, wi: VideoLikeInfo) {
        val player = holder.getViewOrNull<TiktokCoverVideoPlayer>(R.id.videoPlayer)
        // An item whose layout lacks videoPlayer is shown without player setup.
        if (player != null) {
            GSYVideoOptionBuilder()
                .setCacheWithPlay(false)
                .setUrl(wi.url)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setPlayTag(TAG)
                .setLooping(true)
                .setNeedShowWifiTip(true)
                .setShowFullAnimation(false)
                .setRotateWithSystem(true)
                .setPlayPosition(holder.layoutPosition)
                .setNeedLockFull(true)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onPlayError(url: String?, vararg objects: Any?) {
                        super.onPlayError(url, *objects)
                    }

                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        super.onPrepared(url, *objects)
                    }
                })
                .build(player)

            // The listener is set before bindVideo, so the player has the fragment's handlers as
            // soon as it is bound to the item.
            player.callback = callback
            player.bindVideo(wi, holder.layoutPosition)
        }

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

}
