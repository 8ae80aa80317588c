package com.talratra.guang.adsource.mediatomsource

/** 微信登录得到的用户信息 */
class WxUserInfo(
    val unionId: String,
    val openId: String,
    val nickname: String,
    val sex: Int,
    val headImgUrl: String,
    val country: String,
    val province: String,
    val city: String,
    val language: String,
    val privilege: Array<String>,
)
