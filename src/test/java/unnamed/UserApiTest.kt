/*
 * Runs UserApi.activate against a GameTestServer whose body wraps the user info in a data object.
 * It waits until the callback has given a UserInfoDto, then checks the parsed gameId and gameUrl
 * and that the request's JSON body carried the token.
 */
package unnamed

import com.daltatix.yhyyb.game.bussiness.GameTestServer
import com.daltatix.yhyyb.game.bussiness.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserApiTest {

    @Test
    fun activationSendsTheTokenAndBringsBackTheServersUserInfo() = GameTestServer().use { server ->
        server.body = """{"data": {"gameId": "1001", "gameUrl": "https://games.test/1001/"}}"""
        var user: UserInfoDto? = null
        var success = false

        UserApi.activate("token-1", "key-1") { ok, info, _, _ -> success = ok; user = info }

        // Waiting on user rather than success means the test waits for data, and success is
        // checked only after it arrives.
        waitFor("the activation") { user != null }
        assertTrue(success)
        assertEquals("1001", user!!.gameId)
        assertEquals("https://games.test/1001/", user!!.gameUrl)
        assertEquals("token-1", JSONObject(server.requests.single()).getString("token"))
    }

}
