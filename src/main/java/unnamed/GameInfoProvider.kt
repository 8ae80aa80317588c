/*
 * Copies the CommonParams JSON into a Map; extendedInfo adds adops, replacing any key with the
 * same name.
 */
package unnamed

/** 游戏页面要的游戏信息：基本信息是游戏 id 与设备、应用参数（[CommonParams]），扩展信息另带广告运营参数 */
object GameInfoProvider {
    fun basicInfo(gameId: String): Map<String, Any?> {
        val params = CommonParams.build(gameId)
        return params.keys().asSequence().associateWith { params.opt(it) }
    }

    fun extendedInfo(gameId: String, adops: String): Map<String, Any?> = basicInfo(gameId) + ("adops" to adops)
}
