/*
 * Routes requests for ten pop-up dialogs through one shared object, passing each call's arguments
 * on to the matching dialog's show. Every show method first runs preloadDialogs and then
 * delegates, so callers never build a dialog themselves. The instance is created lazily under a
 * lock and holds no other state, so the show methods may be called in any order.
 */
package com.daltatix.yhyyb.home

import android.content.Context
import com.daltatix.yhyyb.bean.LastGameDetail
import com.talratra.guang.adsource.mediatomsource.GameListConfig
import com.talratra.guang.adsource.mediatomsource.PicBean
import com.talratra.guang.adsource.mediatomsource.ProductGroup
import com.talratra.guang.adsource.mediatomsource.ActivityGameList
import com.talratra.guang.adsource.mediatomsource.ShowConfig
import kotlin.LazyThreadSafetyMode

class HomeDialogPopManager private constructor() {
    companion object {
        /**
         * SYNCHRONIZED mode means concurrent first reads build just one manager; later reads
         * return the cached value without creating another.
         */
        val instance: HomeDialogPopManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomeDialogPopManager() }
    }

    /**
     * Each bare name is evaluated as an expression that refers to that dialog's object or
     * companion object, touching all ten before any one is shown; nothing records that this ran,
     * so it repeats on every show call.
     */
    private fun preloadDialogs() {
        EmbedGameV2Dialog
        EmbedGameWinningIdeaDialog
        EmbedGameWinningIdeaV2Dialog
        CPLGameGuideDialog
        GameEnhancedRedPacketDailyCashDialog
        SpeedPassDialog
        SpeedPass2Dialog
        CPLFastMakeDialog
        BrandPageDialog
        WelfareCenterDialog
    }

    fun showEmbedGameV2(
        context: Context,
        game: LastGameDetail,
        actionCallback: EmbedGameV2Dialog.ActionCallback,
    ) {
        preloadDialogs()
        EmbedGameV2Dialog.show(
            context, game, false, actionCallback
        )
    }

    /**
     * Differs from showEmbedGameV2 only in passing true as the third argument to show, where that
     * method passes false.
     */
    fun showEmbedGameV2Compact(
        context: Context,
        game: LastGameDetail,
        actionCallback: EmbedGameV2Dialog.ActionCallback,
    ) {
        preloadDialogs()
        EmbedGameV2Dialog.show(
            context, game, true, actionCallback
        )
    }

    fun showEmbedGameWinningIdea(
        context: Context,
        gameName: String,
        nickname: String,
    ) {
        preloadDialogs()
        EmbedGameWinningIdeaDialog.show(context, gameName, nickname)
    }

    fun showEmbedGameWinningIdeaV2(
        context: Context,
        config: GameListConfig,
        countdownSeconds: IntArray,
        baseNumber: Int,
        drawCount: Int,
    ) {
        preloadDialogs()
        // countdownSeconds, baseNumber and drawCount are passed through unchanged, with no checks
        // made here.
        EmbedGameWinningIdeaV2Dialog.show(context, config, countdownSeconds, baseNumber, drawCount)
    }

    fun showRedPacketDailyCash(
        context: Context,
        config: ShowConfig,
        callback: GameEnhancedRedPacketDailyCashDialog.SignInCallback,
    ) {
        preloadDialogs()
        GameEnhancedRedPacketDailyCashDialog.show(context, config, callback)
    }

    fun showSpeedPass2(
        context: Context,
        config: ActivityGameList,
        callback2: SpeedPass2Dialog.Callback,
    ) {
        preloadDialogs()
        SpeedPass2Dialog.show(context, config, callback2)
    }

    fun showSpeedPass(
        context: Context,
        config: ActivityGameList,
        callback2: SpeedPassDialog.Callback,
    ) {
        preloadDialogs()
        // Only the picture URL from config reaches the dialog, unlike showSpeedPass2, which hands
        // over the whole ActivityGameList.
        SpeedPassDialog.show(context, config.picUrl, callback2)
    }

    fun showCPLFastMake(
        context: Context,
        callback: CPLFastMakeDialog.CPLFastMakeCallback,
    ) {
        preloadDialogs()
        CPLFastMakeDialog.show(context, callback)
    }

    fun showCPLGameGuide(
        context: Context,
        config: ProductGroup,
        callback: CPLGameGuideDialog.CPLGameGuideCallback,
    ) {
        preloadDialogs()
        CPLGameGuideDialog.show(context, config, callback)
    }

    fun showBrandPage(
        context: Context,
        callback: BrandPageDialog.BrandPageCallback,
    ) {
        preloadDialogs()
        BrandPageDialog.show(context, callback)
    }

    fun showWelfareCenter(
        context: Context,
        config: PicBean,
        callback2: WelfareCenterDialog.Callback,
    ) {
        preloadDialogs()
        WelfareCenterDialog.show(context, config, callback2)
    }
}
