package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/** 日志分页接口的应答（应用不读取其中字段） */
@Serializable
class LogResponse
