/*
 * Checks that LuWanRequestNetData.queryAndBind still calls its AdCallback when the server answers
 * with a 502 and an HTML body that is not JSON.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.waitFor
import com.talratra.guang.adsource.mediatomsource.AdCallback
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LuWanRequestNetDataTest {

    @Test
    fun aBindingWhoseServerAnswersWithAnErrorPageStillAnswersTheLogin() = GameTestServer().use { server ->
        server.status = 502
        server.body = "<html>Bad Gateway</html>"
        var answer: JSONObject? = null

        LuWanRequestNetData("g1", "key").queryAndBind("token", "code", "channel", "type", object : AdCallback {
            override fun callback(json: JSONObject) {
                answer = json
            }
        })

        // Passes once the callback has run at all; if it never runs, waitFor throws after its 10 s
        // deadline.
        waitFor("the login's answer") { answer != null }
    }
}
