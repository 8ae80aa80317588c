/*
 * Plays both sounds through one SoundPlayer, created on first use with the context from AppContext
 * and then reused; release frees it, and a later play builds a new one.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.game.bussiness.R

/** 游戏容器作用域内的音效：弹框弹出音、飞红包音；容器销毁时释放 */
class KoinScopeResource {

    private var player: SoundPlayer? = null

    private fun player(): SoundPlayer =
        player ?: SoundPlayer(AppContext.getContext()).also { player = it }

    /** 飞红包音效 */
    fun play() {
        player().loadAndPlay(R.raw.wan_game_fly_red_packet, 0)
    }

    /** 弹框弹出音效 */
    fun onDialogShow() {
        player().loadAndPlay(R.raw.wan_game_dialog_show, 0)
    }

    fun release() {
        player?.release()
        player = null
    }
}
