// Stand-in for the scene SDK (init, device check, device activation), an outside service this build doesn't have:
// init reports success, the device check reports the device usable, and device activation activates nothing
// (code 0, no device id, secret key or token), so the splash goes on through its own paths.
package unnamed

import android.app.Activity
import android.app.Application
import com.talratra.guang.adsource.mediatomsource.AppContext

object SceneSdk {

    private var application: Application? = null

    private val config = SceneConfig()

    @JvmStatic
    fun init(activity: Activity, callback: InitCallback) {
        application = activity.application
        callback.onSuccess()
    }

    @JvmStatic
    fun isDebug(): Boolean = AppContext.isDebug()

    @JvmStatic
    fun checkAppUnusable(activity: Activity, callback: UsableCheckCallback) {
        callback.onUsable()
    }

    @JvmStatic
    fun deviceActivate(type: Int, callback: DeviceActivateCallback) {
        callback.onActivated(InitAppReturn(0, null, null, null))
    }

    @JvmStatic
    fun getConfig(): SceneConfig = config

    @JvmStatic
    fun getApplication(): Application = application ?: AppContext.application

    /** The SDK's config: the resource file addresses the app hands it. */
    class SceneConfig {
        @Volatile
        private var fileUrls: Array<String> = emptyArray()

        fun setFileUrls(urls: Array<String>?) {
            fileUrls = urls ?: emptyArray()
        }
    }
}
