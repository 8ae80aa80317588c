/*
 * Supplies a device identifier. It reads the saved value from SettingsStore, and when that is
 * blank it builds one from build-property lengths, reports it in an event and saves it.
 * getDeviceId is the main path, and buildFingerprint only produces the value. prepareAsync starts
 * a new thread that reads an ID from a JSON file in the internal files directory and reports it as
 * an event. That file ID never feeds into getDeviceId.
 */
package com.talratra.guang.adsource.mediatomsource

import android.os.Build
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import org.json.JSONObject

/**
 * 设备唯一标识 - 持久化保存
 */
object DeviceIdentity {

    fun prepareAsync() {
        Thread { loadStoredId() }.start()
    }

    /**
     * 构建设备指纹
     */
    fun buildFingerprint(): String {
        // Each property adds the last digit of its length, so a MODEL of 12 characters adds 2. The
        // result is a decoded prefix followed by 15 digits.
        return buildString {
            append(StringDecoder.decode(""))
            append(Build.BOARD.length % 10)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                append(java.util.Arrays.toString(Build.SUPPORTED_ABIS).length % 10)
            } else {
                append(Build.CPU_ABI.length % 10)
            }
            append(Build.DEVICE.length % 10)
            append(Build.DISPLAY.length % 10)
            append(Build.HOST.length % 10)
            append(Build.ID.length % 10)
            append(Build.MANUFACTURER.length % 10)
            append(Build.BRAND.length % 10)
            append(Build.MODEL.length % 10)
            append(Build.PRODUCT.length % 10)
            append(Build.BOOTLOADER.length % 10)
            append(Build.HARDWARE.length % 10)
            append(Build.TAGS.length % 10)
            append(Build.TYPE.length % 10)
            append(Build.USER.length % 10)
        }
    }

    /**
     * 获取设备唯一标识 - 优先读取已保存的值，为空则生成、记录并保存
     */
    fun getDeviceId(): String {
        var deviceId = SettingsStore.getInstance().getSavedDeviceId()

        // Generating, reporting and saving happen only while the stored value is blank. Later
        // calls return the saved value unchanged.
        if (deviceId.isBlank()) {
            deviceId = buildFingerprint()

            EventTracker.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""), deviceId)
                .submit()

            SettingsStore.getInstance().setSavedDeviceId(deviceId)
        }

        return deviceId
    }

    /**
     * 从内部文件中读取已保存的ID，读到后记录
     */
    fun loadStoredId() {
        try {
            val filePath = PathUtils.join(
                PathUtils.join(
                    PathUtils.getInternalAppFilesPath(),
                    StringDecoder.decode("")
                ),
                StringDecoder.decode("")
            )
            // With no file, the method returns quietly and reports nothing.
            if (!FileUtils.isFileExists(filePath)) return
            val json = FileIOUtils.readFile2String(filePath)
            // Invalid JSON throws and is ignored by the catch below. An absent key gives an empty
            // string, so no event is sent.
            val idFromFile = JSONObject(json).optString(StringDecoder.decode(""), "")
            if (idFromFile.isNotEmpty()) {
                EventTracker.newEvent(StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), idFromFile)
                    .submit()
            }
        } catch (e: Exception) {
            // 读取失败时忽略
        }
    }

}
