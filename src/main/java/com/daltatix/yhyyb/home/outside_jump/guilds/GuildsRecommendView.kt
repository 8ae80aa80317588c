/*
 * Provides an overlay view that lists recommended guilds, showing each one's icon, name, member
 * count, value, up to two game icons and a join button. show() attaches the adapter, layout
 * manager and divider decoration, loads the list and adds the view to the given container. It then
 * records the showing in SettingsStore and tracks an event. updateList() replaces the data
 * afterwards. Row and join taps pass from the adapter's ItemActionListener to the public callback,
 * and join taps are also tracked. dismiss() hides and detaches the view, then calls onDismiss.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogOutsideGameGuildsRecommendBinding
import com.daltatix.yhyyb.databinding.ItemOutsideGameGuildsRecommendBinding
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.RefHolder
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.getPixelSize
import com.talratra.guang.adsource.mediatomsource.loadImage

/**
 * The layout is inflated in init, so binding is ready before show() is called.
 */
class GuildsRecommendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: DialogOutsideGameGuildsRecommendBinding

    /**
     * Created on first access, which is normally in show(). Its listener reads callback at each
     * click, so a callback set after show() still receives clicks.
     */
    private val adapter by lazy {
        GuildsRecommendListAdapter(object : GuildsRecommendListAdapter.ItemActionListener {
            override fun onItemClick(refHolder: RefHolder) {
                callback?.onItemClick(refHolder)
            }

            override fun onJoinClick(refHolder: RefHolder) {
                callback?.onJoinClick(refHolder)

                // Each join tap is tracked after the callback has run, and the event carries the
                // guild's id and name from refHolder.ref.
                EventTracker.newEvent(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putLong(StringDecoder.decode(""), refHolder.ref.id)
                    .putString(StringDecoder.decode(""), refHolder.ref.name)
                    .track()
            }
        })
    }

    /**
     * When null, clicks and dismiss() skip notification but still do their own work.
     */
    var callback: RecommendListener? = null

    init {
        // With attachToParent set to true, the inflated layout becomes this view's child.
        binding = DialogOutsideGameGuildsRecommendBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * The view is removed only if its parent is a ViewGroup. onDismiss is called even when the
     * view was already detached.
     */
    fun dismiss() {
        visibility = GONE
        parent?.apply {
            (this as? ViewGroup)?.removeView(this@GuildsRecommendView)
        }
        callback?.onDismiss()
    }

    /**
     * container.addView throws if this view already has a parent, so show() needs a detached
     * instance.
     */
    fun show(container: FrameLayout, recommendList: List<RefHolder>) {
        binding.rvGuilds.adapter = adapter
        binding.rvGuilds.layoutManager = LinearLayoutManager(context)

        binding.rvGuilds.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                // The paint for the divider lines uses a decoded colour.
                private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.parseColor(StringDecoder.decode(""))
                }

                override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    super.onDraw(c, parent, state)

                    val childCount = parent.childCount
                    // Divider thickness comes from R.dimen.wan_dp_1 and falls back to 0 when
                    // context is null.
                    val height = context?.let { it.getPixelSize(R.dimen.wan_dp_1) } ?: 0

                    if (childCount > 0) {
                        for (i in 0..<childCount) {
                            // A child index at or past the adapter's data size gets no divider.
                            if (i < 0 || i >= adapter.data.size) continue
                            val child = parent.getChildAt(i)
                            val params = child.layoutParams
                            if (params is RecyclerView.LayoutParams) {
                                // The line starts just under the child's bottom margin. For
                                // example, bottom 200, margin 10 and thickness 3 draw from y 210
                                // to 213.
                                val top = child.bottom + params.bottomMargin * 1f
                                c.drawRect(
                                    child.left.toFloat(),
                                    top,
                                    child.right.toFloat(),
                                    top + height, paint
                                )
                            }
                        }
                    }
                }
            }
        )

        // toMutableList() gives the adapter its own list, so later changes to the caller's list do
        // not reach it.
        adapter.setNewInstance(recommendList.toMutableList())

        // An empty listener makes the root consume taps, so touches don't reach views beneath the
        // overlay.
        binding.root.setOnClickListener { }
        ClickUtils.applySingleDebouncing(binding.ivClose) {
            dismiss()
        }

        container.addView(this)

        // Records the showing on every call to show(), before the show event is tracked.
        val localDataCache = SettingsStore.getInstance()
        localDataCache.onGuildsRecommendShown()

        EventTracker.newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .track()
    }

    /**
     * The adapter is the lazy one, so the new data appears on screen only after show() has set it
     * on the RecyclerView.
     */
    fun updateList(recommendList: List<RefHolder>) {
        adapter.setNewInstance(recommendList.toMutableList())
    }

    class GuildsRecommendListAdapter(private val callback: ItemActionListener) :
        BaseQuickAdapter<RefHolder, BaseViewHolder>(R.layout.item_outside_game_guilds_recommend) {

        interface ItemActionListener {
            fun onItemClick(refHolder: RefHolder)

            fun onJoinClick(refHolder: RefHolder)
        }

        /**
         * Holders are recycled, so each call must set every view's content, visibility and
         * listener for this item. Anything left unset keeps the values of a previous row.
         */
        override fun convert(holder: BaseViewHolder, item: RefHolder) {
            val binding = ItemOutsideGameGuildsRecommendBinding.bind(holder.itemView)
            with(item.ref) {
                binding.ivGuildsIcon.apply {
                    loadImage(this, headPortrait)
                }
                binding.tvGuildsName.text = name
                binding.tvGuildsNum.text = "${userCount}/${maxUserCount}"
                binding.tvGuildsContribute.text = "${value}"

                // take(2) limits the list to two entries, so only indexes 0 and 1 can occur.
                val gameList = this.gameList.take(2)
                gameList.forEachIndexed { index, productInfo ->
                    when (index) {
                        0 -> {
                            binding.ivGame1.apply {
                                loadImage(
                                    this,
                                    productInfo.iconUrl,
                                    placeHolder = R.drawable.bg_f4f4f4_c6
                                )
                            }
                        }

                        1 -> {
                            binding.ivGame2.apply {
                                loadImage(
                                    this,
                                    productInfo.iconUrl,
                                    placeHolder = R.drawable.bg_f4f4f4_c6
                                )
                            }
                        }

                        else -> {
                            // do nothing
                        }
                    }
                }
                // Visibility follows the size. One game shows only ivGame1, none hides both icons
                // and shows the placeholder text, and two shows both icons.
                if (gameList.size == 1) {
                    binding.ivGame2.visibility = GONE
                    binding.ivGame1.visibility = VISIBLE
                    binding.tvGamePlaceHolder.visibility = GONE
                } else if (gameList.isEmpty()) {
                    binding.ivGame2.visibility = GONE
                    binding.ivGame1.visibility = GONE
                    binding.tvGamePlaceHolder.visibility = VISIBLE
                } else {
                    binding.ivGame2.visibility = VISIBLE
                    binding.ivGame1.visibility = VISIBLE
                    binding.tvGamePlaceHolder.visibility = GONE
                }
            }


            // item.count picks the join button state. Only 2 gives black text, the bg_ffd821_c29
            // background and a debounced onJoinClick. 0 and every other value get decoded text and
            // colour with the bg_f7f7f7_c29 background. Their empty listener replaces a join
            // listener left from a recycled row, so those taps do nothing.
            when (item.count) {
                0 -> {
                    binding.tvJoin.text = StringDecoder.decode("")
                    binding.tvJoin.setTextColor(
                        Color.parseColor(
                            StringDecoder.decode("")
                        )
                    )
                    binding.tvJoin.setBackgroundResource(R.drawable.bg_f7f7f7_c29)
                    binding.tvJoin.setOnClickListener { }
                }

                2 -> {
                    binding.tvJoin.text = StringDecoder.decode("")
                    binding.tvJoin.setTextColor(Color.BLACK)
                    binding.tvJoin.setBackgroundResource(R.drawable.bg_ffd821_c29)
                    ClickUtils.applySingleDebouncing(binding.tvJoin) {
                        callback.onJoinClick(item)
                    }
                }

                else -> {
                    binding.tvJoin.text = StringDecoder.decode("")
                    binding.tvJoin.setTextColor(
                        Color.parseColor(
                            StringDecoder.decode("")
                        )
                    )
                    binding.tvJoin.setBackgroundResource(R.drawable.bg_f7f7f7_c29)
                    binding.tvJoin.setOnClickListener { }
                }
            }

            // The whole row reports onItemClick. Taps on tvJoin go to tvJoin's own listener
            // instead.
            ClickUtils.applySingleDebouncing(binding.root) {
                callback.onItemClick(item)
            }
        }
    }

    /**
     * onJoinClick is called before the view tracks its join event. onDismiss follows the view's
     * removal.
     */
    interface RecommendListener {
        fun onDismiss()

        fun onItemClick(refHolder: RefHolder)

        fun onJoinClick(refHolder: RefHolder)
    }
}
