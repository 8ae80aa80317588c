package com.talratra.guang.adsource.mediatomsource

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R

class GameItemViewProvider: ItemProvider() {

    override fun getTitleView(holder: BaseViewHolder): View {
        return holder.getView(R.id.tc)
    }

    override fun getIconView(holder: BaseViewHolder): View {
        return holder.getView(R.id.td)
    }

    override fun getDescView(holder: BaseViewHolder): View {
        return holder.getView(R.id.te)
    }

    override fun getButtonView(holder: BaseViewHolder): View {
        return holder.getView(R.id.tf)
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutUtils.inflate(parent, R.layout.ep)

    }
}
