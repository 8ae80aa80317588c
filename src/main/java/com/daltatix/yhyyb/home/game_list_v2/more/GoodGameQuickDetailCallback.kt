/*
 * Builds the callback that turns the good-game detail reply into a nested Result for a suspended
 * caller. The outer Result is always success, so resuming never throws into the caller. The inner
 * Result carries either the game with its download flag or an IllegalStateException holding the
 * server message.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.home.game_list_v2.GameListV2ViewModel
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlin.coroutines.Continuation

/**
 * GameMoreOutsideJumpViewModel.fetchDetail 取“优质游戏快赚”游戏详情的回调：成功时带回游戏
 * 以及是否立即请求其下载链接；请求失败时以失败恢复。
 */
fun requestGoodGameQuickDetailCallback(
    shouldDownloadDirectly: Boolean,
    continuation: Continuation<Result<GameMoreOutsideJumpViewModel.GoodGameDetailState>>,
): ResultCallback<GameV2Bean> = object : ResultCallback<GameV2Bean> {
    override fun onResult(isSuccess: Boolean, data: GameV2Bean?, code: String?, msg: String?) {
        // A successful reply without data is treated as a failure.
        if (isSuccess && data != null) {
            val detail = GameListV2ViewModel.GameDetail(data, shouldDownloadDirectly)
            continuation.resumeWith(Result.success(Result.success(GameMoreOutsideJumpViewModel.GoodGameDetailState(detail))))
        } else {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + msg)
            continuation.resumeWith(Result.success(Result.failure(IllegalStateException(msg))))
        }
    }
}
