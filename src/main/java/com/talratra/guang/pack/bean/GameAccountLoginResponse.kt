package com.talratra.guang.pack.bean

/** 游戏账号登录的应答 */
class GameAccountLoginResponse(
    @JvmField var userId: String? = null,
    @JvmField var token: String? = null
)
