/*
 * Carries requests to switch from the running game to another one as events on a shared flow that
 * UI code collects. notifyOpenOtherGame builds the target GameRequest from an id and a name, pairs
 * it with the current request and emits it inside viewModelScope.
 */
package com.daltatix.yhyyb.game.bussiness.container

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.talratra.guang.adsource.mediatomsource.GameRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GameContainerViewModel : ViewModel() {

    /**
     * 打开其他游戏的事件流
     */
    private val _openOtherGameFlow = MutableSharedFlow<OpenGameEvent>()
    /**
     * With default MutableSharedFlow settings there is no replay, so an event emitted while
     * nothing collects is lost and late collectors never see it.
     */
    val openOtherGameFlow = _openOtherGameFlow.asSharedFlow()

    /**
     * 发出打开其他游戏的事件
     */
    fun notifyOpenOtherGame(currentGameRequest: GameRequest, gameAppId: String, gameAppName: String) {
        viewModelScope.launch {

            // 新的游戏请求信息
            val targetRequest = GameRequest.create(gameAppId, gameAppName)

            // 发出事件
            _openOtherGameFlow.emit(
                OpenGameEvent(
                    currentRequest = currentGameRequest,
                    targetRequest = targetRequest
                )
            )
        }
    }

    /**
     * 从当前游戏切换到另一款游戏的事件
     * @param currentRequest 当前游戏的请求信息
     * @param targetRequest 要打开的游戏的请求信息
     */
    data class OpenGameEvent(val currentRequest: GameRequest, val targetRequest: GameRequest)

    companion object {
        fun getInstance(storeOwner: ViewModelStoreOwner): GameContainerViewModel {
            // ViewModelProvider returns the same instance for a given store owner, so callers
            // using one owner share this flow.
            return ViewModelProvider(storeOwner)[GameContainerViewModel::class.java]
        }
    }
}
