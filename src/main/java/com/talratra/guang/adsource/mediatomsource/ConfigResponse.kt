package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/** 配置接口的应答（应用不读取其中字段） */
@Serializable
class ConfigResponse
