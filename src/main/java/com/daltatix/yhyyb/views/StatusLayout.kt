/*
 * A FrameLayout that switches between an empty page, a loading page and its own content by hiding
 * every child and then showing one. The init block inflates the two page layouts, which the
 * StatusLayout styleable attributes can override, and adds them as the first children. Children
 * declared in XML are added after them, so showing only the last child in onFinishInflate reveals
 * the last XML child, or the loading view when there is none.
 */
package com.daltatix.yhyyb.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.daltatix.yhyyb.R

class StatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {
    val emptyView: View
    val loadingView: View
    init {
        var emptyLayoutId = R.layout.layout_common_page_empty
        var loadingLayoutId = R.layout.layout_common_page_loading
        attrs?.let {
            val ta = context.obtainStyledAttributes(it,R.styleable.StatusLayout)
            emptyLayoutId = ta.getResourceId(
                0,
                R.layout.layout_common_page_empty
            )
            loadingLayoutId = ta.getResourceId(
                1,
                R.layout.layout_common_page_loading
            )
            ta.recycle()
        }

        emptyView = LayoutInflater.from(context).inflate(emptyLayoutId, this, false)
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        loadingView = LayoutInflater.from(context).inflate(loadingLayoutId, this, false)
        addView(loadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * An empty message keeps the text already in the empty layout; text is set only if that layout
     * contains status_empty_message.
     */
    fun showEmptyWithMessage(message: String = "") {
        children.forEach { it.visibility = View.GONE }
        emptyView.visibility = View.VISIBLE
        if (message.isNotEmpty()) {
            emptyView.findViewById<TextView>(R.id.status_empty_message)?.text = message
        }
    }

    fun showLoading() {
        children.forEach { it.visibility = View.GONE }
        loadingView.visibility = View.VISIBLE
    }

    /**
     * With no XML children the loading view is last, so it becomes the visible one.
     */
    fun showOnlyLastChild() {
        children.forEach { it.visibility = View.GONE }
        if (childCount > 0) {
            getChildAt(childCount - 1).visibility = View.VISIBLE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        showOnlyLastChild()
    }

    /**
     * The value goes straight to setBackgroundColor, so it is read as a color value and not a
     * resource id; setLoadingBackgroundColor works the same way.
     */
    fun setEmptyBackgroundColor(colorId: Int) {
        emptyView.setBackgroundColor(colorId)
    }

    /**
     * Does nothing if the empty layout has no status_empty_retry view.
     */
    fun setEmptyRetryListener(clickListener: OnClickListener) {
        emptyView.findViewById<TextView>(R.id.status_empty_retry)?.setOnClickListener(clickListener)
    }

    fun setLoadingBackgroundColor(colorId: Int) {
        loadingView.setBackgroundColor(colorId)
    }

}
