/*
 * Builds request URLs and device-parameter JSON for requests, headers and ads. buildUrl treats a
 * null part as empty, so ("a/", null, "b") gives "a/b".
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.AppUtils
import org.json.JSONObject

/** 接口地址与设备信息：请求地址、请求头及网页/广告用的设备参数 */
object DeviceInfo {

    /** 接口地址 = 环境前缀 + 接口组 + 路径 */
    @JvmStatic
    fun buildUrl(prefix: String?, endpoint: String?, path: String?): String =
        (prefix ?: "") + (endpoint ?: "") + (path ?: "")

    /** 设备与应用参数（每次新建，调用方可再添加字段） */
    @JvmStatic
    fun getDeviceJson(context: Context): JSONObject {
        // Each call builds a new JSONObject, so a caller can add fields without changing what
        // other callers receive. getNetHead, getAdheadInfo and buildDeviceJson all return this
        // same content.
        val json = JSONObject()
        json.put("package", context.packageName)
        // Null system values are stored as empty strings, so all eight keys are always present;
        // versionCode and sdkInt go in as numbers.
        json.put("versionName", AppUtils.getAppVersionName(context.packageName) ?: "")
        json.put("versionCode", AppUtils.getAppVersionCode(context.packageName))
        json.put("brand", Build.BRAND ?: "")
        json.put("model", Build.MODEL ?: "")
        json.put("osVersion", Build.VERSION.RELEASE ?: "")
        json.put("sdkInt", Build.VERSION.SDK_INT)
        json.put("androidId", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
        return json
    }

    @JvmStatic
    fun buildDeviceJson(context: Context): JSONObject = getDeviceJson(context)

    /** 接口请求头 */
    @JvmStatic
    fun getNetHead(context: Context): JSONObject = getDeviceJson(context)

    /** 广告请求用的设备参数 */
    @JvmStatic
    fun getAdheadInfo(context: Context): JSONObject = getDeviceJson(context)
}
