/*
 * Exposes the base address and each game endpoint path as functions, which are evaluated again on
 * every call. getBaseUrl returns whatever MediaToMSourceConstants.getKeyPrefix returns at that
 * moment, so it follows any environment switch made there. Each path getter returns the output of
 * StringDecoder.decode. Nothing here joins base and path, so callers combine them when building a
 * request.
 */
package unnamed

import com.talratra.guang.adsource.mediatomsource.MediaToMSourceConstants
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/** 游戏业务接口（RequestNetData）的地址：默认域名为应用接口的环境前缀，各接口路径为隐藏字符串 */
object ApiConfig {
    /**
     * Not cached, so a change in the prefix is picked up on the next call.
     */
    fun getBaseUrl(): String = MediaToMSourceConstants.getKeyPrefix()

    /**
     * Each path getter decodes on every call instead of holding a constant, so a caller that needs
     * a path repeatedly can keep the result.
     */
    fun getAchievementTaskPath(): String = StringDecoder.decode("")
    fun getAdConfigPath(): String = StringDecoder.decode("")
    fun getAppConfigPath(): String = StringDecoder.decode("")
    fun getCheckAlipayBindStatePath(): String = StringDecoder.decode("")
    fun getCheckUpdatePath(): String = StringDecoder.decode("")
    fun getCheckWechatBindStatePath(): String = StringDecoder.decode("")
    fun getCoinInfoPath(): String = StringDecoder.decode("")
    fun getCourtyardBuildPath(): String = StringDecoder.decode("")
    fun getCpBallActionPath(): String = StringDecoder.decode("")
    fun getCpBallIndexPath(): String = StringDecoder.decode("")
    fun getDailyTaskPath(): String = StringDecoder.decode("")
    fun getGameHomeInfoPath(): String = StringDecoder.decode("")
    fun getIngotWithdrawHomeInfoPath(): String = StringDecoder.decode("")
    fun getLotteryWithdrawInfoPath(): String = StringDecoder.decode("")
    fun getModifyCoinPath(): String = StringDecoder.decode("")
    fun getProductConfigPath(): String = StringDecoder.decode("")
    fun getQueryBackupDataPath(): String = StringDecoder.decode("")
    fun getReportGameActionPath(): String = StringDecoder.decode("")
    fun getRequestDefaultPath(): String = StringDecoder.decode("")
    fun getRequestWithIntPath(): String = StringDecoder.decode("")
    fun getRewardPath(): String = StringDecoder.decode("")
    fun getShieldConfigPath(): String = StringDecoder.decode("")
    fun getStepCountPath(): String = StringDecoder.decode("")
    fun getSubmitAmountPath(): String = StringDecoder.decode("")
    fun getSubmitCredentialsPath(): String = StringDecoder.decode("")
    fun getSubmitStringPath(): String = StringDecoder.decode("")
    fun getSubmitStringPairPath(): String = StringDecoder.decode("")
    fun getSubmitUserInfoPath(): String = StringDecoder.decode("")
    fun getUploadArrayPath(): String = StringDecoder.decode("")
    fun getUploadGameActionPath(): String = StringDecoder.decode("")
    fun getUserInfoPath(): String = StringDecoder.decode("")
    fun getWithdrawPath(): String = StringDecoder.decode("")
    fun getWithdrawAllPath(): String = StringDecoder.decode("")
    fun getWithdrawHomeInfoPath(): String = StringDecoder.decode("")
    fun getWithdrawIngotPath(): String = StringDecoder.decode("")
    fun getWithdrawRecordPath(): String = StringDecoder.decode("")
}
