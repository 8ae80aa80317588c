package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * 站外跳转游戏列表的条目绑定基类
 * 继承自BaseItemProvider，用于处理BannerMultiItem类型的数据
 */
abstract class BaseBannerItemBinder : BaseItemProvider<BannerMultiItem>()
