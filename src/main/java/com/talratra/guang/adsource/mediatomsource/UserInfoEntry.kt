package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/** 用户信息接口的应答（应用不读取其中字段） */
@Serializable
class UserInfoEntry
