/*
 * Supplies the load-more footer for a list adapter. getRootView inflates the footer layout, and
 * each state getter returns the child view the adapter shows for loading, complete, end or failed.
 */
package com.talratra.guang.adsource.mediatomsource

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jiujiuquwan.wzkj.R

class GameItemViewProvider: BaseLoadMoreView() {

    /**
     * Each of these ids is looked up inside the view that getRootView inflated.
     */
    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.tc)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.td)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.te)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.tf)
    }

    override fun getRootView(parent: ViewGroup): View {
        return LayoutUtils.inflate(parent, R.layout.ep)

    }
}
