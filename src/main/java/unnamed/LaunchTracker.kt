/*
 * Reports launch time as one tracked event whose value is elapsed realtime now minus a baseline
 * fixed when this object first loads.
 */
package unnamed

import android.os.Build
import android.os.Process
import android.os.SystemClock
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/** 启动耗时：开屏结束时上报从进程启动到现在的时长 */
object LaunchTracker {
    /**
     * On API 24 and up the baseline is the process start, so time spent before this object loads
     * is counted; on older versions the baseline is this object's initialization.
     */
    private val startTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Process.getStartElapsedRealtime()
    } else {
        SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun recordEnd() {
        EventTracker.newEvent(StringDecoder.decode(""))
            .putLong(StringDecoder.decode(""), SystemClock.elapsedRealtime() - startTime)
            .send()
    }
}
