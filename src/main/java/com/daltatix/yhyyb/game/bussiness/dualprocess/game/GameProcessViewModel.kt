/*
 * Relays commands to collectors through shared flows held in a ViewModel: each method launches an
 * emit in viewModelScope, and observers collect the matching SharedFlow. The register flow is null
 * until resetGameBusinessRegisterFlow runs, and it alone replays its latest value; on the other
 * flows, values emitted with no collector are dropped.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GameProcessViewModel : ViewModel() {

    companion object {
        /**
         * Gives one shared instance per owner while its ViewModelStore holds it.
         */
        fun obtain(owner: ViewModelStoreOwner): GameProcessViewModel {
            return ViewModelProvider(owner)[GameProcessViewModel::class.java]
        }
    }

    private var _gameBusinessRegisterFlow: MutableSharedFlow<String>? = null
    fun getGameBusinessRegisterFlow(): SharedFlow<String>? {
        return _gameBusinessRegisterFlow?.asSharedFlow()
    }
    /**
     * Before any reset the flow is null, so the tag is silently dropped.
     */
    fun gameBusinessRegister(gameBusinessTag: String) {
        viewModelScope.launch {
            _gameBusinessRegisterFlow?.emit(gameBusinessTag)
        }
    }

    private val _loadUrlFlow = MutableSharedFlow<String>()
    val loadUrlFlow = _loadUrlFlow.asSharedFlow()
    fun loadUrl(url: String) {
        viewModelScope.launch {
            _loadUrlFlow.emit(url)
        }
    }

    val _notifyLifecycleFlow = MutableSharedFlow<Lifecycle.Event>()
    val notifyLifecycleFlow = _notifyLifecycleFlow.asSharedFlow()
    /**
     * Takes an enum constant name such as "ON_RESUME"; an unknown name makes valueOf throw, which
     * is only printed.
     */
    fun notifyLifecycle(lifecycleEvent: String) {
        viewModelScope.launch {
            try {
                _notifyLifecycleFlow.emit(Lifecycle.Event.valueOf(lifecycleEvent))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val _notifyGameLifecycleFlow = MutableSharedFlow<Boolean>()
    val notifyGameLifecycleFlow = _notifyGameLifecycleFlow.asSharedFlow()
    fun notifyGameLifecycle(enabled: Boolean) {
        viewModelScope.launch {
            try {
                _notifyGameLifecycleFlow.emit(enabled)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Replaces the flow, so collectors of the previous one see no later tags until they fetch the
     * flow again.
     */
    fun resetGameBusinessRegisterFlow() {
        _gameBusinessRegisterFlow = MutableSharedFlow(replay = 1)
    }
}
