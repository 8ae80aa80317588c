/*
 * Converts a recent-play bean callback into a GameListWrapper for a waiting coroutine: failure
 * logs the message and resumes with a default wrapper, success wraps the bean's records.
 */
package com.daltatix.yhyyb.home.game_list_v2

import com.daltatix.yhyyb.bean.GameV2RecentPlayBean
import kotlin.coroutines.Continuation
import com.talratra.guang.adsource.mediatomsource.GameListWrapper
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class RecentPlayResultCallback(private val continuation: Continuation<GameListWrapper>) : ResultCallback<GameV2RecentPlayBean> {

    override fun onResult(isSuccess: Boolean, data: GameV2RecentPlayBean?, code: String?, msg: String?) {
        if (!isSuccess) {
            LogUtil.log(
                StringDecoder.decode(""),
                StringDecoder.decode("") + msg
            )
            continuation.resumeWith(Result.success(GameListWrapper()))
            return
        }
        // Null data or null records fall back to an empty list, so the wrapper always gets a list
        // on success.
        val dataList = data?.records ?: emptyList()
        continuation.resumeWith(Result.success(GameListWrapper(data = dataList)))
    }
}
