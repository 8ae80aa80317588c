package com.talratra.guang.adsource.mediatomsource

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 基础游戏项目适配器类
 * 继承自BaseItemProvider，用于处理BaseItem2类型的数据
 */
abstract class BaseGameItemProvider : BaseItemProvider<BaseItem2>() {
    /**
     * 默认空实现，子类可覆盖以绑定数据
     * @param holder ViewHolder实例
     * @param data 数据项，类型为BaseItem2
     */
    open fun convert2(holder: BaseViewHolder, data: BaseItem2) {}
}
