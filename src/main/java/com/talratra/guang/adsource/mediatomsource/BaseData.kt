package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.entity.MultiItemEntity

/** 活动列表中的一类数据，itemType 为其类型（红包、签到……） */
abstract class BaseData(override val itemType: Int) : MultiItemEntity
