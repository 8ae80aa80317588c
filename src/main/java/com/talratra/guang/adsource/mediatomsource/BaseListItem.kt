package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.entity.MultiItemEntity

/** 搜索结果列表的多类型条目（GameSearchResultAdapter） */
abstract class BaseListItem : MultiItemEntity
