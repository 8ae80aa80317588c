package com.daltatix.yhyyb.home.game_list_v2.more

import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.home.game_list_v2.GameListV2ViewModel
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlin.coroutines.Continuation

/**
 * Detail of a "good game quick buck" game for GameMoreOutsideJumpViewModel.fetchDetail: success carries the game and
 * whether its download link is to be asked for at once; a failed request resumes with a failure.
 */
fun requestGoodGameQuickDetailCallback(
    shouldDownloadDirectly: Boolean,
    continuation: Continuation<Result<GameMoreOutsideJumpViewModel.GoodGameDetailState>>,
): ResultCallback<GameV2Bean> = object : ResultCallback<GameV2Bean> {
    override fun onResult(isSuccess: Boolean, data: GameV2Bean?, code: String?, msg: String?) {
        if (isSuccess && data != null) {
            val detail = GameListV2ViewModel.GameDetail(data, shouldDownloadDirectly)
            continuation.resumeWith(Result.success(Result.success(GameMoreOutsideJumpViewModel.GoodGameDetailState(detail))))
        } else {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + msg)
            continuation.resumeWith(Result.success(Result.failure(IllegalStateException(msg))))
        }
    }
}
