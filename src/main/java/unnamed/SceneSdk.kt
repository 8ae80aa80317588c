package unnamed

import android.app.Activity
import android.app.Application
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.EnvironmentChecker
import java.util.UUID

/**
 * 场景 SDK：开屏时初始化、检查设备是否可用、激活设备。
 * 树中没有激活接口，设备激活在本地完成：沿用已保存的设备 id，没有时生成一个。
 */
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

    /** 已 root 的设备视为不可用 */
    @JvmStatic
    fun checkAppUnusable(activity: Activity, callback: UsableCheckCallback) {
        if (EnvironmentChecker.isRooted(activity)) {
            callback.onResult(true)
        } else {
            callback.onUsable()
        }
    }

    @JvmStatic
    fun deviceActivate(type: Int, callback: DeviceActivateCallback) {
        val store = DeviceStore.getInstance()
        val deviceId = store.getDeviceId() ?: UUID.randomUUID().toString()
        val token = store.getToken() ?: UUID.randomUUID().toString()
        callback.onActivated(InitAppReturn(200, deviceId, "", token))
    }

    @JvmStatic
    fun getConfig(): SceneConfig = config

    @JvmStatic
    fun getApplication(): Application = application ?: AppContext.application

    /** SDK 配置：资源文件地址 */
    class SceneConfig {
        @Volatile
        var fileUrls: Array<String> = emptyArray()
            private set

        fun setFileUrls(urls: Array<String>?) {
            fileUrls = urls ?: emptyArray()
        }
    }
}
