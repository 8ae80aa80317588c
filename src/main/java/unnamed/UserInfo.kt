/*
 * Read-only login data for the game platform, each field behind a same-named getter, plus the
 * listener that receives either that data or a failure message.
 */
package unnamed

/** 游戏平台登录用的用户信息：平台令牌、任务 id、渠道 id（qid）与渠道用户 id（openId） */
class UserInfo(
    private val token: String,
    private val taskId: String,
    private val qid: String,
    private val openId: String
) {
    fun token(): String = token

    fun taskId(): String = taskId

    fun qid(): String = qid

    fun openId(): String = openId
}

/** 取用户信息的结果 */
interface UserInfoListener {
    fun onSuccess(userInfo: UserInfo)

    fun onFailed(message: String)
}
