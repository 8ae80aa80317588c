package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/** 游戏记录分页接口的应答（应用不读取其中字段） */
@Serializable
class GameRecordPage
