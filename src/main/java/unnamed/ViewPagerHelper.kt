/*
 * Drives a ViewPager2 fake drag with a ValueAnimator, so a page change takes the given duration.
 * When a fake drag cannot be used, it falls back to setCurrentItem with smooth scrolling.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

/** ViewPager2 按指定时长平滑翻到某页（用假拖动实现） */
object ViewPagerHelper {
    @JvmStatic
    fun smoothScrollTo(viewPager: ViewPager2, item: Int, duration: Long) {
        // This is negative when the target lies before the current page, which makes the drag run
        // backwards.
        val pages = item - viewPager.currentItem
        val width = viewPager.width - viewPager.paddingLeft - viewPager.paddingRight
        // A zero move, an unlaid pager with no width, or a refused fake drag all take the default
        // animation instead.
        if (pages == 0 || width <= 0 || !viewPager.beginFakeDrag()) {
            viewPager.setCurrentItem(item, true)
            return
        }
        val distance = pages * width
        var dragged = 0
        val animator = ValueAnimator.ofInt(0, distance)
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            // Each frame drags only the step since the last frame, negated because dragging left
            // moves forward; values 120 then 300 give drags of -120 then -180.
            viewPager.fakeDragBy(-(value - dragged).toFloat())
            dragged = value
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The drag is ended only if it is still active.
                if (viewPager.isFakeDragging) viewPager.endFakeDrag()
            }
        })
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = duration
        animator.start()
    }
}
