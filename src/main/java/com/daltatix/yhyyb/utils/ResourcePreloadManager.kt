/*
 * Warms caches ahead of use. It queues a Glide disk-cache preload for each game picture in the
 * current game list config. It then launches a GlobalScope coroutine that fetches three Lottie
 * compositions one after another. Each Lottie result is logged on success, or reported with its
 * exception message on failure.
 */
package com.daltatix.yhyyb.utils

import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.AppLifecycleHelper
import com.talratra.guang.adsource.mediatomsource.GameListConfig
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * ResourcePreloadManager - 资源预加载管理器
 *
 * 提前下载并缓存 App 所需的各类资源
 *
 * 预加载范围：
 * - 游戏列表中的图片（通过 Glide 缓存到磁盘）
 * - Lottie 动画资源
 */
object ResourcePreloadManager {

    @JvmField
    val RESOURCE_NAME_FIRST: String = StringDecoder.decode("")

    @JvmField
    val RESOURCE_NAME_SECOND: String = StringDecoder.decode("")

    @JvmField
    val RESOURCE_NAME_THIRD: String = StringDecoder.decode("")

    /**
     * 预加载资源
     * Lottie 资源在后台协程中加载
     */
    fun preloadPoster4RecommendGame() {
        // 预加载游戏列表图片
        val gameListConfig: GameListConfig? = AppLifecycleHelper.getInstance().gameListConfig
        // A null config or a null list only skips the image preloads, and the Lottie loading below
        // still runs.
        gameListConfig?.gameList?.let { gameList ->
            for (game in gameList) {
                // The application context ties each request to the app's lifetime, and
                // DiskCacheStrategy.ALL keeps both the source and the transformed data on disk.
                Glide.with(AppContext.application)
                    .load(game.pictureUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload()
            }
        }

        // 预加载 Lottie 动画资源（异步）
        GlobalScope.launch {
            val context = AppContext.application

            // fromUrlSync blocks the coroutine's thread until the load finishes, so the three
            // loads run in sequence, and a failure in one does not stop the next.
            val result1 = LottieCompositionFactory.fromUrlSync(context, StringDecoder.decode(""))
            // A result with neither a value nor an exception is neither logged nor reported.
            if (result1.value != null) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
            } else if (result1.exception != null) {
                // A null exception message is joined to the prefix as the text "null".
                EventTracker.report(StringDecoder.decode("") + result1.exception?.message)
            }

            val result2 = LottieCompositionFactory.fromUrlSync(context, StringDecoder.decode(""))
            if (result2.value != null) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
            } else if (result2.exception != null) {
                EventTracker.report(StringDecoder.decode("") + result2.exception?.message)
            }

            val result3 = LottieCompositionFactory.fromUrlSync(context, StringDecoder.decode(""))
            if (result3.value != null) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
            } else if (result3.exception != null) {
                EventTracker.report(StringDecoder.decode("") + result3.exception?.message)
            }
        }
    }
}
