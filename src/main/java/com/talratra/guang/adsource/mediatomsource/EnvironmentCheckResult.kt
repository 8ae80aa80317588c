package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/** 运行环境检测接口的应答（应用不读取其中字段） */
@Serializable
class EnvironmentCheckResult
