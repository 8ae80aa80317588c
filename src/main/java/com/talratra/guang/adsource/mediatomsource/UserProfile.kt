/*
 * Holds one user's profile for ad-source logic: device tier, scene tags, quota, identity fields,
 * VIP state and audit switches. isVipValid needs vip true and elapsed time since lastUpdateVipTime
 * within leftTime; with lastUpdateVipTime 1000 and leftTime 5000, VIP holds until the clock passes
 * 6000 ms.
 */
package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * Every property has a default, so serialization can build a profile from partial data.
 */
@Serializable
data class UserProfile(
    //用户设备分层
    val userClass: String = "",
    //场景标签值表
    val userSceneMap: MutableMap<String, String> = hashMapOf(),
    //自己系统的红包额度
    val redBagQuota: Double = 0.0,
    //用户头像
    var headPortrait: String = "",
    //用户昵称
    var nickname: String = "",
    //微信openid
    var weixinOpenId: String = "",
    //微信unionID
    var weixinUnionId: String = "",
    var aliUserId: String = "",
    //当前内嵌用户设备充值商品id
    val embeddedPrdId: String = "",
    //当前内嵌用户设备充值商品名字
    val embeddedProductName: String = "",
    //用户是否vip,true表示是vip
    var vip: Boolean = false,
    //用户vip剩余时间，单位毫秒
    var leftTime: Long = 0,
    var remainFreeAdTime: Long = 0,
    //用户vip类型
    var vipType: Int = 0,
    //上次更新vip时间
    var lastUpdateVipTime: Long = 0,
    //审核开关，true表示打开
    val auditSwitch: Boolean = false,
    val appStoreAuditSwitch: Boolean = false,
    val oasas: Boolean = false
) {
    /**
     * vip是否有效
     */
    fun isVipValid(): Boolean = vip && System.currentTimeMillis() - lastUpdateVipTime <= this.leftTime

    companion object {
        /**
         * A null JSON object yields null rather than an empty profile.
         */
        fun fromJson(json: JSONObject?): UserProfile? {
            return json?.let {
                // Only headPortrait and nickname are read, with keys from StringDecoder.decode; a
                // missing or JSON-null key gives "", and every other field keeps its default.
                UserProfile(
                    headPortrait = if (it.isNull(StringDecoder.decode(""))) "" else it.optString(StringDecoder.decode(""), ""),
                    nickname = if (it.isNull(StringDecoder.decode(""))) "" else it.optString(StringDecoder.decode(""), "")
                )
            }
        }
    }
}
