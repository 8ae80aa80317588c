/*
 * Turns a callback result for a game center bean into a coroutine resumption: onResult forwards to
 * handleResult, which logs the message and resumes with null on failure, otherwise with the
 * delivered data.
 */
package com.daltatix.yhyyb.home.game_list_v2

import com.daltatix.yhyyb.bean.GameV2CenterBean
import kotlin.coroutines.Continuation
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class GameCenterBeanBridgeCallback<T>(private val continuation: Continuation<GameV2CenterBean?>) :
    ResultCallback<GameV2CenterBean> {

    override fun onResult(isSuccess: Boolean, data: GameV2CenterBean?, code: String?, msg: String?) {
        handleResult(isSuccess, data, code, msg)
    }

    fun handleResult(isSuccess: Boolean, data: GameV2CenterBean?, code: String?, msg: String?) {
        if (!isSuccess) {
            LogUtil.log(
                StringDecoder.decode(""),
                StringDecoder.decode("") + msg
            )
            // Failure resumes normally with null rather than an exception.
            continuation.resumeWith(Result.success(null))
            return
        }
        continuation.resumeWith(Result.success(data))
    }
}
