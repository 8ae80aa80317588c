/*
 * Wraps one main-looper Handler so delayed tasks run on the UI thread; removeCallbacks cancels
 * only the same Runnable instance that was posted.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/** 主线程的延时任务 */
object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
