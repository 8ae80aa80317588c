package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.entity.MultiItemEntity

/** 分类页列表的多类型条目（GameClassificationListAdapter） */
abstract class BaseItem : MultiItemEntity
