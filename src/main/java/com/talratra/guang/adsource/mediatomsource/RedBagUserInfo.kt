package com.talratra.guang.adsource.mediatomsource

/**
 * Holds a user's nickname, avatar, and original and current cash and red-bag quotas, all mutable,
 * with BaseData given 1.
 */
data class RedBagUserInfo(
    var nickname: String = StringDecoder.decode(""),
    var headPortrait: String = "",
    var originCashQuota: Double = 0.0,
    var originRedBagQuota: Int = 0,
    var cashQuota: Double = 0.0,
    var redBagQuota: Int = 0
) : BaseData(1)
