/*
 * Bridges a game category list callback to a coroutine waiting for a MultiItem; the continuation
 * never receives null, since failure yields a default-constructed MultiItem and success wraps the
 * list's items.
 */
package com.daltatix.yhyyb.home.game_list_v2

import kotlin.coroutines.Continuation
import com.talratra.guang.adsource.mediatomsource.GameCategoryList
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.MultiItem
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameListResultCallback(private val continuation: Continuation<MultiItem>) :
    ResultCallback<GameCategoryList> {

    override fun onResult(isSuccess: Boolean, data: GameCategoryList?, code: String?, msg: String?) {
        if (!isSuccess) {
            LogUtil.log(
                StringDecoder.decode(""),
                StringDecoder.decode("") + msg
            )
            continuation.resumeWith(Result.success(MultiItem()))
            return
        }
        // A successful result with null data or null items still resumes with an empty list.
        val dataList = data?.items ?: emptyList()
        continuation.resumeWith(Result.success(MultiItem(data = dataList)))
    }
}
