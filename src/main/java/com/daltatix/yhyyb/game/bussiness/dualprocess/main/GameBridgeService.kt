/*
 * Runs in a bound Android Service and exposes a RemoteService stub whose methods take a Koin scope
 * id, look up that scope's GameContainerBridgeInterfaceProxy and act on it. requestWithCallback
 * and query find and call, by reflection, a proxy method named by the caller that takes a
 * JSONObject; register, remove and unregister call fixed proxy methods. The scope must already
 * exist in Koin, or calls do nothing and return null or false. onCreate also starts the controller
 * that binds the game process service.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.main

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.daltatix.yhyyb.game.bussiness.container.GameContainerBridgeInterfaceProxy
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.ProgressCallback
import com.talratra.guang.adsource.mediatomsource.RemoteService
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import org.json.JSONObject
import org.koin.android.ext.android.getKoin

class GameBridgeService : Service() {

    companion object {
        /**
         * Method names whose callback results are sent as progress updates rather than as
         * completion; requestWithCallback matches them exactly against methodName.
         */
        private val progressMethodNames = listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    }

    /**
     * The same binder is handed to every client; an unknown scope id makes getScopeOrNull return
     * null, so the call becomes a no-op.
     */
    private val binder = object : RemoteService.RemoteServiceStub() {
        override fun requestWithCallback(scopeId: String?, methodName: String?, jsonParams: String?, progressCallback: ProgressCallback?) {
            // A null argument ends the request silently, and progressCallback is then never
            // called, so the caller gets no reply.
            if (scopeId == null) return
            if (methodName == null) return
            if (jsonParams == null) return
            try {
                // If the scope has no definition for the proxy, Koin's get throws; the outer catch
                // only prints it, and no callback is sent.
                val scope = getKoin().getScopeOrNull(scopeId)
                val gameContainerBridgeInterfaceProxy = scope?.get<GameContainerBridgeInterfaceProxy>()
                if (gameContainerBridgeInterfaceProxy != null) {
                    // 构建JSON
                    val params = JSONObject(jsonParams)

                    // getDeclaredMethod only finds methods declared on the proxy's own class with
                    // exactly the parameters (JSONObject, AdCallback); an unknown name throws
                    // NoSuchMethodException, which lands in the catch below.
                    val method = gameContainerBridgeInterfaceProxy.javaClass.getDeclaredMethod(methodName, JSONObject::class.java, AdCallback::class.java)
                    // Lets the call reach non-public proxy methods too.
                    method.isAccessible = true
                    method.invoke(gameContainerBridgeInterfaceProxy, params, object : AdCallback {
                        override fun callback(data: JSONObject) {
                            try {
                                val result = data.toString()
                                val progressMethodList = progressMethodNames
                                // A listed method's results go only to setProgressData, so this
                                // path never calls complete for it; every other method's results
                                // go to complete.
                                if (progressMethodList.contains(methodName)) {
                                    progressCallback?.setProgressData(result)
                                } else {
                                    progressCallback?.complete(result)
                                }
                                GameLogger.info("${StringDecoder.decode("")}${methodName}${StringDecoder.decode("")}${jsonParams}${StringDecoder.decode("")}$result")
                            } catch (e: Exception) {
                                // A failure while forwarding is only printed, so the proxy's
                                // callback call still returns normally.
                                e.printStackTrace()
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun query(scopeId: String?, methodName: String?, jsonParams: String?): String? {
            if (scopeId == null) return null
            if (methodName == null) return null
            if (jsonParams == null) return null
            var result: String? = null
            try {
                val scope = getKoin().getScopeOrNull(scopeId)
                val gameContainerBridgeInterfaceProxy = scope?.get<GameContainerBridgeInterfaceProxy>()
                if (gameContainerBridgeInterfaceProxy != null) {
                    val params = JSONObject(jsonParams)
                    // Same lookup rule as above, but for the one-parameter (JSONObject) signature;
                    // the call is synchronous and its return value becomes the reply.
                    val method = gameContainerBridgeInterfaceProxy.javaClass.getDeclaredMethod(methodName, JSONObject::class.java)
                    method.isAccessible = true
                    val invokeResult = method.invoke(gameContainerBridgeInterfaceProxy, params)
                    // A Boolean maps to one of two decoded strings, a String passes through, other
                    // values use toString, and a null return leaves result null.
                    if (invokeResult is Boolean) {
                        result = if (invokeResult) StringDecoder.decode("") else StringDecoder.decode("")
                    } else if (invokeResult is String) {
                        result = invokeResult
                    }else if (invokeResult != null) {
                        result = invokeResult.toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after failures too, so a failed lookup or call is logged with a null result.
            GameLogger.info("${StringDecoder.decode("")}${methodName}${StringDecoder.decode("")}${jsonParams}${StringDecoder.decode("")}$result")
            return result
        }

        override fun register(scopeId: String?) {
            if (scopeId == null) return
            try {
                val scope = getKoin().getScopeOrNull(scopeId)
                val gameContainerBridgeInterfaceProxy = scope?.get<GameContainerBridgeInterfaceProxy>()
                if (gameContainerBridgeInterfaceProxy != null) {
                    gameContainerBridgeInterfaceProxy.startLoadGame()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // True as soon as the scope exists, even if no proxy can be resolved from it.
        override fun isRegistered(scopeId: String?): Boolean {
            if (scopeId == null) return false
            val scope = getKoin().getScopeOrNull(scopeId)
            return scope != null
        }

        // Unlike the calls above, this one has no try block, so an exception from the lookup or
        // from hideErrorView leaves this method.
        override fun remove(scopeId: String?) {
            if (scopeId == null) return
            val scope = getKoin().getScopeOrNull(scopeId)
            val gameContainerBridgeInterfaceProxy = scope?.get<GameContainerBridgeInterfaceProxy>()
            if (gameContainerBridgeInterfaceProxy != null) {
                gameContainerBridgeInterfaceProxy.hideErrorView()
            }
        }

        // Mirrors remove but shows the error view, and also has no try block.
        override fun unregister(scopeId: String?) {
            if (scopeId == null) return
            val scope = getKoin().getScopeOrNull(scopeId)
            val gameContainerBridgeInterfaceProxy = scope?.get<GameContainerBridgeInterfaceProxy>()
            if (gameContainerBridgeInterfaceProxy != null) {
                gameContainerBridgeInterfaceProxy.showErrorView()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // Each onCreate calls start, which binds GameProcessManagerService and adds another state
        // observer on the shared controller.
        GameBridgeServiceController.instance.start(this)
    }
}
