/*
 * Singleton that reads app and device identifiers from ChannelProvider and the utilcode helpers
 * and derives small values from them: a channel string chosen by the parity of the identifier's
 * last character, a 0 to 7 digit from that same character, and a prefix cut from the version name.
 * Three of these results are kept in private fields after the first success, and the derived
 * getters return the stored value instead of recomputing it. Other members read the top score for
 * ad types 3 and 6 from the ad cache, or encrypt an identifier through AesCipher with a
 * caller-supplied key.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ProcessUtils

/**
 * 设备信息工具类（单例对象）
 * 核心作用：提供标识解析、前缀拆分、分数读取及加密等方法，并缓存部分结果
 */
object DeviceInfoHelper {
    // 缓存变量：标识末位字符换算后的数值（-1=未初始化），避免重复计算
    private var cachedLastDigit: Int = -1

    // 缓存变量：存储计算后的渠道标识，避免重复解析
    private var cachedChannel: String = ""

    private var cachedPlatform: String = ""

    private var cachedName: String = ""

    private var cachedId: String = ""

    // 存储拆分后的前缀
    private var cachedChannelCode: String = ""

    /**
     * 字符转数字标识（工具方法）
     * 数字、字母换算后对8取余，其他字符返回0
     *
     * @param c 字符
     * @return Int 数字标识（0~7）
     */
    private fun charToDigit(c: Char): Int {
        // Letters count from 10, so upper and lower case map alike. For example '9' gives 1, 'a'
        // gives 10 % 8 = 2 and 'Z' gives 35 % 8 = 3; any other character gives 0.
        return when {
            c in '0'..'9' -> (c - '0') % 8
            c in 'a'..'z' -> (c - 'a' + 10) % 8
            c in 'A'..'Z' -> (c - 'A' + 10) % 8
            else -> 0
        }
    }

    /**
     * 获取主平台分数（取类型3列表中的第一项，无数据返回0.0）
     *
     * @return Double 主平台分数
     */
    val primaryScore: Double
        get() = AppContext.getAdCache().getCachedAds("", 3).firstOrNull()?.score ?: 0.0

    /**
     * 获取次平台分数（取类型6列表中的第一项，无数据返回0.0）
     *
     * @return Double 次平台分数
     */
    val secondaryScore: Double
        get() = AppContext.getAdCache().getCachedAds("", 6).firstOrNull()?.score ?: 0.0

    /**
     * 解析App标识为渠道标识（核心逻辑）
     * 1. 校验输入合法性；2. 提取标识最后2位字符；3. 按末位字符奇偶映射为渠道标识；
     * 4. 缓存结果并返回，无效输入返回默认值
     *
     * @param context 应用上下文
     * @return String 解析结果
     */
    fun getChannelCode(context: Context): String {
        // An empty stored value counts as not resolved, so an empty result is looked up again on
        // every call.
        if (cachedChannel.isNotEmpty()) return cachedChannel // 已解析过，直接返回缓存结果

        return try {
            // 获取App标识
            val applicationId: String = ChannelProvider.getDeviceId()

            // An empty identifier takes the fallback branch and stores nothing.
            if (applicationId.isNotEmpty()) {
                // 提取标识最后2位（不足2位则取全部字符）
                val lastTwoChars: String = applicationId.substring(
                    (applicationId.length - 2).coerceAtLeast(0)
                )

                // 按末位字符的奇偶映射渠道标识
                cachedChannel = when {
                    // The index size - 1 picks the last of the two characters, which is the
                    // identifier's final character; its UTF-16 code decides the branch, e.g. '7'
                    // (55) and 'a' (97) are odd, 'b' (98) is even.
                    lastTwoChars[lastTwoChars.toCharArray().size - 1].code % 2 != 0 -> StringDecoder.decode("")
                    else -> StringDecoder.decode("")
                }

                cachedChannel
            } else {
                // 标识为空时返回默认值
                StringDecoder.decode("")
            }
        } catch (e: Exception) {
            // 解析失败时打印日志并返回默认值
            e.printStackTrace()
            // Any exception while resolving returns the fallback without storing it, so the next
            // call tries again.
            StringDecoder.decode("")
        }
    }

    /**
     * 获取拆分后的前缀
     * 按正则拆分后取第一段，缓存结果，来源为空时返回默认前缀
     *
     * @param defaultPrefix 默认前缀
     * @return String 拆分后的有效前缀
     */
    fun getSplitPrefix(context: Context, defaultPrefix: String): String {
        // 已缓存，直接返回
        if (cachedChannelCode.isNotEmpty()) {
            // Once a non-empty prefix is stored, later calls return it whatever defaultPrefix they
            // pass.
            return cachedChannelCode
        }

        // 获取原始值（空则用默认值）
        val versionName = AppUtils.getAppVersionName().orEmpty()
        // 按正则拆分，取第一个元素
        val prefix = if (versionName.isNotEmpty()) {
            // Takes the segment before the first regex match; if that segment is empty it is
            // stored, but the check above still treats it as not stored.
            Regex(StringDecoder.decode("")).split(versionName).firstOrNull() ?: defaultPrefix
        } else {
            defaultPrefix
        }

        // 缓存并返回
        cachedChannelCode = prefix
        return prefix
    }

    /**
     * 获取App标识
     * 空值返回空字符串
     *
     * @param context 应用上下文
     * @return String App标识（空值返回""）
     */
    fun getContextValue(context: Context): String {
        // Shares its source with getChannelCode, and a null identifier becomes "".
        return ChannelProvider.getDeviceId().orEmpty()
    }

    /**
     * 提取App标识最后一位并转为Int标识
     * 缓存结果，避免重复计算
     *
     * @param context 应用上下文
     * @return Int 最后一位字符换算的Int值（0~7）
     */
    fun getLastDigit(context: Context): Int {
        // -1 can mark the not-computed state because charToDigit only returns 0 to 7.
        if (cachedLastDigit != -1) {
            return cachedLastDigit
        }

        try {
            val channelCode = getContextValue(context)

            if (!TextUtils.isEmpty(channelCode)) {
                // For example "x9k" ends in 'k', giving (10 + 10) % 8 = 4.
                val lastChar = channelCode[channelCode.length - 1]
                // 转Int标识并缓存
                val rawValue = charToDigit(lastChar)
                cachedLastDigit = rawValue
                return cachedLastDigit
            }
        } catch (e: Exception) {
            // After logging, control falls through to return 0 without storing it.
            LogUtils.e(StringDecoder.decode(""))
        }
        // 异常/空值：返回0且不缓存（默认值）
        return 0
    }

    /**
     * 获取网络ID（非空校验）
     * 空值返回空字符串
     *
     * @param context 应用上下文
     * @return String 网络ID（空值返回""）
     */
    fun getNetworkId(context: Context): String {
        // A null MAC address becomes "", which the network-key method then encrypts as is.
        return DeviceUtils.getMacAddress().orEmpty()
    }

    /**
     * 获取配置值（非空校验）
     * 空值返回空字符串
     *
     * @param context 应用上下文
     * @return String 配置值（空值返回""）
     */
    fun getSettingValue(context: Context): String {
        // Android ID, with null turned into "".
        return DeviceUtils.getAndroidID().orEmpty()
    }

    /**
     * 获取进程标识（非空校验）
     * 空值返回空字符串
     *
     * @return String 进程标识（空值返回""）
     */
    fun getProcessId(): String {
        return ProcessUtils.getCurrentProcessName().orEmpty()
    }

    /**
     * 以App标识为内容，用传入的key加密
     *
     * @param key 加密用的key
     * @return String 加密结果
     */
    fun decryptWithDeviceKey(context: Context, key: String): String {
        // Encrypts rather than decrypts, passing the same key string as both of the last two
        // arguments.
        return AesCipher.getInstance()
            .encrypt(
                getContextValue(context),
                StringDecoder.decode(""),
                key,
                key
            )

    }


    /**
     * Same pattern as decryptWithDeviceKey, applied to the MAC address.
     */
    fun decryptWithNetworkKey(context: Context, key: String): String {
        return AesCipher.getInstance().encrypt(
            getNetworkId(context),
            StringDecoder.decode(""),
            key,
            key
        )
    }

    /**
     * Same pattern again, applied to the Android ID.
     */
    fun decryptWithSettingKey(context: Context, key: String): String {
        return AesCipher.getInstance().encrypt(
            getSettingValue(context),
            StringDecoder.decode(""),
            key,
            key
        )
    }
}
