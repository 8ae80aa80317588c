/*
 * Watches for an app package to appear on the device after startPolling, checking once a minute on
 * one shared Timer. Each PollTask logs every check, and on finding the package submits one
 * tracking event carrying the package, app name and prdId, then cancels itself. If the package
 * never appears, the task stops after five unsuccessful checks.
 */
package com.talratra.guang.adsource.mediatomsource

import java.util.Timer
import java.util.TimerTask

object PackageInstallPoller {

    /**
     * One Timer is shared by every call, so all poll tasks run in turn on its single background
     * thread.
     */
    private val timer = Timer()

    private const val POLL_INTERVAL_MS = 60 * 1000L

    fun startPolling(prdId: String, appName: String, packageName: String) {
        LogUtil.log(
                StringDecoder.decode(""),
                StringDecoder.decode("") + packageName + StringDecoder.decode("")
        )

       // The first check runs one minute after scheduling, not immediately.
       timer.schedule(PollTask(packageName, prdId, appName), POLL_INTERVAL_MS, POLL_INTERVAL_MS)
    }

    fun cancelTask(task: TimerTask) {
        task.cancel()
    }

    class PollTask(private val packageName: String, private val prdId: String, private val appName: String) : TimerTask() {

        private var attempts = 0

        override fun run() {
            val installed = DeviceUtils.isAppInstalled(
                    ChannelProvider.getContext(),
                    packageName
            )
            LogUtil.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + packageName + StringDecoder.decode("") + installed +
                            StringDecoder.decode("") + attempts
            )
            if (installed) {
                EventTracker.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), packageName)
                        .put(StringDecoder.decode(""), appName)
                        .put(StringDecoder.decode(""), prdId)
                        .put(StringDecoder.decode(""), appName)
                        .submit()
                cancelTask(this)
            } else {
                // stop polling once the attempt limit is reached
                if (attempts < 4) {
                    attempts++
                } else {
                    cancelTask(this)
                }
            }
        }
    }
}
