/*
 * A singleton that persists a device id and token in SharedPreferences. Both getters return null
 * until save has run.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.talratra.guang.adsource.mediatomsource.AppContext

/** 设备激活信息的存储：设备 id 与令牌 */
class DeviceStore private constructor() {

    /**
     * Opened on first use, so AppContext.application must be set by then.
     */
    private val prefs: SharedPreferences by lazy {
        AppContext.application.getSharedPreferences("device_store", Context.MODE_PRIVATE)
    }

    fun save(deviceId: String?, token: String?) {
        // Both values go in one edit; as SharedPreferences does, a null value removes that key.
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).putString(KEY_TOKEN, token).apply()
    }

    fun getDeviceId(): String? = prefs.getString(KEY_DEVICE_ID, null)

    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    companion object {
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_TOKEN = "token"

        private val shared: DeviceStore by lazy { DeviceStore() }

        @JvmStatic
        fun getInstance(): DeviceStore = shared
    }
}
