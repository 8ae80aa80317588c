/*
 * Checks that the game-process WebBridgeInterfaceImp registers with the main process's bridge
 * service again after that service disconnects and is bound anew. MainProcess stubs the remote
 * service and records register, remove, unregister and requestWithCallback calls by name, so the
 * expected list gives the order of the bridge's calls. The screen fake answers only
 * getContextInstance with the application, false for other Boolean methods and null for the rest.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeCallback
import com.talratra.guang.adsource.mediatomsource.ProgressCallback
import com.talratra.guang.adsource.mediatomsource.RemoteService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class GameProcessBridgeTest {

    /** The main process's bridge service as the game process reaches it: the calls it hears. */
    private class MainProcess : RemoteService.RemoteServiceStub() {
        val heard = mutableListOf<String>()
        override fun requestWithCallback(scopeId: String, methodName: String, jsonParams: String, progressCallback: ProgressCallback?) {
            heard += methodName
        }
        override fun query(scopeId: String, methodName: String, jsonParams: String): String = ""
        override fun register(scopeId: String) {
            heard += "register"
        }
        override fun isRegistered(scopeId: String) = true
        override fun remove(scopeId: String) {
            heard += "remove"
        }
        override fun unregister(scopeId: String) {
            heard += "unregister"
        }
    }

    @Test
    fun theGameReachesTheMainProcessAgainOnceItsServiceIsBoundAgain() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Proxy.newProxyInstance(IBridgeCallback::class.java.classLoader, arrayOf(IBridgeCallback::class.java)) { _, method, _ ->
            if (method.name == "getContextInstance") app else if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as IBridgeCallback
        val bridge = WebBridgeInterfaceImp(app, screen)
        val mainProcess = MainProcess()

        // The stub itself is passed as the binder; no component name is given.
        bridge.onServiceConnected(null, mainProcess)
        bridge.onServiceDisconnected(null) // the main process died
        bridge.onServiceConnected(null, mainProcess) // and the system bound its service again
        bridge.startGame()

        // Each connection registers once, the disconnect makes no call on the stub, and the
        // unregister is heard after both registers.
        assertEquals(listOf("register", "register", "unregister"), mainProcess.heard)
    }
}
