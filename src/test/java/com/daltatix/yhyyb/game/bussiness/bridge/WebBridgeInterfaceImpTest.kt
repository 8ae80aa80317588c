package com.daltatix.yhyyb.game.bussiness.bridge

import com.talratra.guang.adsource.mediatomsource.AdCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wendu.dsbridgex5.CompletionHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class WebBridgeInterfaceImpTest {

    private inline fun <reified T> fake(crossinline answer: (Method, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method, args ?: emptyArray())
        } as T

    @Test
    fun loadAdHandsEachAdStateTheProxyReportsBackToThePage() {
        val state = JSONObject().put("status", 1)
        val proxy = fake<IBridgeInterface> { method, args ->
            if (method.name == "loadAd") (args[1] as AdCallback).callback(state)
            null
        }
        val bridge = WebBridgeInterfaceImp(fake<IBridgeCallback> { _, _ -> null }, proxy)
        val progress = mutableListOf<String>()

        bridge.loadAd(JSONObject(), object : CompletionHandler<String> {
            override fun complete(retValue: String) {}
            override fun complete() {}
            override fun setProgressData(value: String) {
                progress += value
            }
        })

        // the page's handler hears the ad state as progress data (the call stays open for the next state)
        assertEquals(listOf(state.toString()), progress)
    }
}
