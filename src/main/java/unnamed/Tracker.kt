/*
 * Thin facade over EventTracker: log sends a bare event, while event wraps a builder whose put
 * calls chain and whose send or report uploads it. param and report are aliases of put and send.
 */
package unnamed

import com.talratra.guang.adsource.mediatomsource.EventTracker

/** 埋点：单条事件 [log]，或带参数的事件 [event]（经 [EventTracker] 上报） */
object Tracker {
    @JvmStatic
    fun log(event: String) {
        EventTracker.trackSimple(event)
    }

    @JvmStatic
    fun event(name: String): Event = Event(EventTracker.newEvent(name))

    /** 带参数的事件：put/param 加参数，send/report 上报 */
    class Event internal constructor(private val builder: EventTracker.EventBuilder) {
        fun put(key: String, value: String?): Event {
            builder.put(key, value)
            return this
        }

        fun param(key: String, value: String?): Event = put(key, value)

        fun send() {
            builder.send()
        }

        fun report() = send()
    }
}
