/*
 * Reads and writes single MMKV values for the ad-source code, one key per call. Each method opens
 * a store through MMKVHelper when called, using the application from GameBusinessSdk,
 * GameBusinessGameProcessSdk or an explicit parameter, then does one get or put. Keys are decoded
 * with StringDecoder at call time. The exceptions are the screen-check counter key, held in a
 * private property, and a few methods that take the key from the caller. The only state kept in
 * the object is that cached key, so counters and date checks do a separate get and put on each
 * call.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Application
import com.blankj.utilcode.util.TimeUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessGameProcessSdk
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk

/**
 * MMKV 键值读写辅助类
 */
object MmkvPrefs {

    /**
     * MMKV's getString returns a nullable String, so the elvis turns a null result into an empty
     * string and callers always get a non-null value.
     */
    fun getStringInStore(storeName: String): String {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getString(StringDecoder.decode(""), "") ?: ""
    }

    fun setStoreFlag(value: Boolean, storeName: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .putBoolean(StringDecoder.decode(""), value)
    }

    fun readLong() {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getLong(StringDecoder.decode(""), 0)
    }

    /**
     * Uses openStoreWithPrefix instead of openStore. The flag is read back by the getters that
     * open the store the same way, such as getNamedStoreBooleanOrTrue, not by the openStore(…,
     * storeName) getters.
     */
    fun setNamedStoreFlag(value: Boolean, storeName: String) {
        MMKVHelper.openStoreWithPrefix(GameBusinessSdk.getApplication(), storeName)
            .putBoolean(StringDecoder.decode(""), value)
    }

    fun getIntDefault(): Int {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getInt(StringDecoder.decode(""), 0)
    }

    fun setBooleanDefault(value: Boolean) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putBoolean(StringDecoder.decode(""), value)
    }

    fun readLongValue() {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getLong(StringDecoder.decode(""), 0)
    }

    fun setBooleanFlag(value: Boolean) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putBoolean(StringDecoder.decode(""), value)
    }

    /**
     * The key is the decoded prefix followed by the decimal text of key. For key 42 the lookup
     * uses the prefix plus "42", so each Long gets its own slot. The default is 0 when that slot
     * was never written.
     */
    fun getLongForKey(storeName: String, key: Long): Long {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getLong(StringDecoder.decode("") + key, 0)
    }

    fun setBooleanSetting(value: Boolean) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putBoolean(StringDecoder.decode(""), value)
    }

    /**
     * Builds its key the same way as getLongForKey: decoded prefix plus the Long's decimal text.
     * incrementIntForLongKey writes keys built in the same way.
     */
    fun getIntForKey(storeName: String, key: Long): Int {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getInt(StringDecoder.decode("") + key, 0)
    }

    fun setSecondStoreFlag(value: Boolean, storeName: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .putBoolean(StringDecoder.decode(""), value)
    }

    fun getSecondIntDefault(): Int {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getInt(StringDecoder.decode(""), 0)
    }

    fun setThirdStoreFlag(value: Boolean, storeName: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .putBoolean(StringDecoder.decode(""), value)
    }

    /**
     * Reads from the store opened with GameBusinessGameProcessSdk's application rather than
     * GameBusinessSdk's. incrementProcessCount writes through the same application.
     */
    fun getIntFromProcessStore(): Int {
        return MMKVHelper.openStore(GameBusinessGameProcessSdk.getApplication())
            .getInt(StringDecoder.decode(""), 0)
    }

    fun setBooleanOption(value: Boolean) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putBoolean(StringDecoder.decode(""), value)
    }

    fun incrementCounter() {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        // A missing key reads as 0, so the first call stores 1.
        val count = kv.getInt(StringDecoder.decode(""), 0)
        // 负数计数从 1 重新开始
        kv.putInt(StringDecoder.decode(""), if (count >= 0) count + 1 else 1)
    }

    fun setLongDefault(value: Long) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putLong(StringDecoder.decode(""), value)
    }

    fun getBooleanInStore(storeName: String): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getBoolean(StringDecoder.decode(""), false)
    }

    /**
     * Compares the string stored in the prefixed store with the current
     * GameBusinessSdk.getDeviceId() result. It returns true whenever they differ.
     * saveVersionStringForStore writes getDeviceId() into the same prefixed store.
     */
    fun isValueChanged(storeName: String): Boolean {
        val sdk = GameBusinessSdk
        // The local is named appVersion but holds the value returned by getDeviceId().
        val appVersion = sdk.getDeviceId()
        return MMKVHelper.openStoreWithPrefix(sdk.getApplication(), storeName)
            .getString(StringDecoder.decode(""), "") != appVersion
    }

    fun getBooleanFlag(): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getBoolean(StringDecoder.decode(""), false)
    }

    /**
     * The current time is formatted with a pattern decoded at call time, and the result is
     * compared as text with the stored string. The answer therefore changes only when the
     * formatted text changes, not on every elapsed millisecond. saveDateToday writes text
     * formatted in the same way to the default store.
     */
    fun isDateChanged(): Boolean {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        // TimeUtils.millis2String formats the epoch milliseconds in the device's default time
        // zone, so the formatted text follows the device clock and zone.
        val currentDate = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""))
        return currentDate != kv.getString(StringDecoder.decode(""), "")
    }

    /**
     * The caller supplies the raw key, and the default is true. A key that was never written reads
     * as true, not false.
     */
    fun getBooleanOrTrue(key: String): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getBoolean(key, true)
    }

    fun isSecondDateChanged(): Boolean {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        val currentDate = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""))
        return currentDate != kv.getString(StringDecoder.decode(""), "")
    }

    fun getSecondBooleanFlag(): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getBoolean(StringDecoder.decode(""), false)
    }

    fun isThirdDateChanged(): Boolean {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        val currentDate = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""))
        return currentDate != kv.getString(StringDecoder.decode(""), "")
    }

    fun getThirdBooleanFlag(): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getBoolean(StringDecoder.decode(""), false)
    }

    fun isFourthDateChanged(): Boolean {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        val currentDate = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""))
        return currentDate != kv.getString(StringDecoder.decode(""), "")
    }

    fun getFourthBooleanFlag(): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getBoolean(StringDecoder.decode(""), false)
    }

    /**
     * getFloatInStore reads from the same store type with a default of 1.0f, so an unset value
     * reads as 1.0, not 0.
     */
    fun setFloatInStore(value: Float, storeName: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .putFloat(StringDecoder.decode(""), value)
    }

    fun getFifthBooleanFlag(): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getBoolean(StringDecoder.decode(""), false)
    }

    fun setIntDefault(value: Int) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putInt(StringDecoder.decode(""), value)
    }

    fun getSixthBooleanFlag(): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getBoolean(StringDecoder.decode(""), false)
    }

    /**
     * Adds amount to a Long slot keyed by the decoded prefix plus key. An absent slot starts from
     * 0, so calling with amount 5 and then 3 leaves 8. A negative amount subtracts.
     */
    fun addLongToKey(storeName: String, amount: Long, key: Long) {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
        // Long is concatenated to String via its decimal toString. Key 7 and key 70 therefore give
        // different slots.
        val fullKey = StringDecoder.decode("") + key
        // The old value is read and the sum written back in two separate calls on the same opened
        // store.
        kv.putLong(fullKey, kv.getLong(fullKey, 0) + amount)
    }

    /**
     * Uses the Application passed in instead of GameBusinessSdk's, so it can be called with an
     * application the caller already holds. markFlagForApp writes through a passed Application in
     * the same way.
     */
    fun getBooleanForApp(application: Application): Boolean {
        return MMKVHelper.openStore(application)
            .getBoolean(StringDecoder.decode(""), false)
    }

    fun setIntInStore(value: Int, storeName: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .putInt(StringDecoder.decode(""), value)
    }

    fun setSecondIntInStore(value: Int, storeName: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .putInt(StringDecoder.decode(""), value)
    }

    /**
     * Always writes true. Nothing in this object writes false to this store key.
     */
    fun markFlagInStore(storeName: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .putBoolean(StringDecoder.decode(""), true)
    }

    fun markFlagSet() {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putBoolean(StringDecoder.decode(""), true)
    }

    /**
     * Stores the current time formatted with a decoded pattern. After this call, a date check that
     * compares the same formatted text reports no change until the formatted value moves on.
     */
    fun saveDateToday() {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        val currentDate = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""))
        kv.putString(StringDecoder.decode(""), currentDate)
    }

    fun markSecondFlagSet() {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putBoolean(StringDecoder.decode(""), true)
    }

    fun saveSecondDateToday() {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        val currentDate = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""))
        kv.putString(StringDecoder.decode(""), currentDate)
    }

    fun markThirdFlagSet() {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putBoolean(StringDecoder.decode(""), true)
    }

    /**
     * Plain increment with no sign check: a stored -2 becomes -1, and an absent key becomes 1.
     */
    fun incrementIntInStore(storeName: String) {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
        val count = kv.getInt(StringDecoder.decode(""), 0)
        kv.putInt(StringDecoder.decode(""), count + 1)
    }

    fun markFourthFlagSet() {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putBoolean(StringDecoder.decode(""), true)
    }

    fun incrementSecondIntInStore(storeName: String) {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
        val count = kv.getInt(StringDecoder.decode(""), 0)
        kv.putInt(StringDecoder.decode(""), count + 1)
    }

    fun incrementCountDefault() {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        val count = kv.getInt(StringDecoder.decode(""), 0)
        kv.putInt(StringDecoder.decode(""), count + 1)
    }

    fun incrementSecondCountDefault() {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        val count = kv.getInt(StringDecoder.decode(""), 0)
        kv.putInt(StringDecoder.decode(""), count + 1)
    }

    fun markFifthFlagSet() {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putBoolean(StringDecoder.decode(""), true)
    }

    /**
     * Counts per Long key inside the named store. The first call for key 3 stores 1 and the second
     * stores 2. getIntForKey reads keys built the same way.
     */
    fun incrementIntForLongKey(storeName: String, key: Long) {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
        // The key is built once and reused for both get and put, so the read and the write hit the
        // same slot.
        val fullKey = StringDecoder.decode("") + key
        kv.putInt(fullKey, kv.getInt(fullKey, 0) + 1)
    }

    fun saveThirdDateToday() {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        val currentDate = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""))
        kv.putString(StringDecoder.decode(""), currentDate)
    }

    /**
     * Decodes the key once into a local and uses it for both the read and the write.
     */
    fun incrementThirdCountDefault() {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        val key = StringDecoder.decode("")
        kv.putInt(key, kv.getInt(key, 0) + 1)
    }

    fun saveFourthDateToday() {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        val currentDate = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""))
        kv.putString(StringDecoder.decode(""), currentDate)
    }

    /**
     * Increments a counter in the store opened with GameBusinessGameProcessSdk's application.
     * getIntFromProcessStore reads through the same application.
     */
    fun incrementProcessCount() {
        val kv = MMKVHelper.openStore(GameBusinessGameProcessSdk.getApplication())
        val key = StringDecoder.decode("")
        kv.putInt(key, kv.getInt(key, 0) + 1)
    }

    /**
     * Goes through openStoreWithPrefix. getIntInNamedStore and getSecondIntInNamedStore open
     * stores the same way.
     */
    fun incrementNamedStoreCount(storeName: String) {
        val kv = MMKVHelper.openStoreWithPrefix(GameBusinessSdk.getApplication(), storeName)
        val count = kv.getInt(StringDecoder.decode(""), 0)
        kv.putInt(StringDecoder.decode(""), count + 1)
    }

    /**
     * Writes 0 explicitly rather than removing the key, so a later read returns 0 whatever default
     * it passes.
     */
    fun resetIntDefault() {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putInt(StringDecoder.decode(""), 0)
    }

    fun setLongInStore(value: Long, storeName: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .putLong(StringDecoder.decode(""), value)
    }

    fun resetSecondIntDefault() {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putInt(StringDecoder.decode(""), 0)
    }

    fun incrementSecondNamedStoreCount(storeName: String) {
        val kv = MMKVHelper.openStoreWithPrefix(GameBusinessSdk.getApplication(), storeName)
        val count = kv.getInt(StringDecoder.decode(""), 0)
        kv.putInt(StringDecoder.decode(""), count + 1)
    }

    /**
     * Decrements but never stores below 0.
     */
    fun decrementCount() {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        val count = kv.getInt(StringDecoder.decode(""), 0)
        // 3 becomes 2, 0 stays 0, and a stored -5 is replaced by 0 rather than made more negative.
        kv.putInt(StringDecoder.decode(""), if (count > 0) count - 1 else 0)
    }

    fun setStringDefault(value: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putString(StringDecoder.decode(""), value)
    }

    fun getThirdIntDefault(): Int {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getInt(StringDecoder.decode(""), 0)
    }

    fun setStringInStore(storeName: String, value: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .putString(StringDecoder.decode(""), value)
    }

    /**
     * The caller supplies the raw key. setIntDefaultForKey writes to the default store with a
     * caller key in the same way.
     */
    fun getIntDefaultForKey(key: String): Int {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication()).getInt(key, 0)
    }

    fun setSecondStringInStore(storeName: String, value: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .putString(StringDecoder.decode(""), value)
    }

    fun getIntInStore(storeName: String): Int {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getInt(StringDecoder.decode(""), 0)
    }

    fun markFlagForApp(application: Application) {
        MMKVHelper.openStore(application)
            .putBoolean(StringDecoder.decode(""), true)
    }

    fun getSecondIntInStore(storeName: String): Int {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getInt(StringDecoder.decode(""), 0)
    }

    /**
     * Writes getDeviceId() into the prefixed store for storeName. After this call, isValueChanged
     * compares the stored text against the same getDeviceId() result.
     */
    fun saveVersionStringForStore(storeName: String) {
        val sdk = GameBusinessSdk
        val currentVersion = sdk.getDeviceId()
        MMKVHelper.openStoreWithPrefix(sdk.getApplication(), storeName)
            .putString(StringDecoder.decode(""), currentVersion)
    }

    fun getThirdIntInStore(storeName: String): Int {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getInt(StringDecoder.decode(""), 0)
    }

    fun setThirdIntInStore(value: Int, storeName: String) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .putInt(StringDecoder.decode(""), value)
    }

    fun markSixthFlagSet() {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putBoolean(StringDecoder.decode(""), true)
    }

    fun getFourthIntInStore(storeName: String): Int {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getInt(StringDecoder.decode(""), 0)
    }

    /**
     * The default is true, so a prefixed store with no stored value reads as true.
     */
    fun getNamedStoreBooleanOrTrue(storeName: String): Boolean {
        return MMKVHelper.openStoreWithPrefix(GameBusinessSdk.getApplication(), storeName)
            .getBoolean(StringDecoder.decode(""), true)
    }

    fun getFourthIntDefault(): Int {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getInt(StringDecoder.decode(""), 0)
    }

    fun getBooleanTrueDefault(): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getBoolean(StringDecoder.decode(""), true)
    }

    /**
     * The default of 1.0f means a value never set through setFloatInStore reads as 1.0.
     */
    fun getFloatInStore(storeName: String): Float {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getFloat(StringDecoder.decode(""), 1.0f)
    }

    fun getSecondBooleanTrueDefault(): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getBoolean(StringDecoder.decode(""), true)
    }

    fun getLongDefault(): Long {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getLong(StringDecoder.decode(""), 0)
    }

    fun getThirdBooleanTrueDefault(): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getBoolean(StringDecoder.decode(""), true)
    }

    fun getIntInNamedStore(storeName: String): Int {
        return MMKVHelper.openStoreWithPrefix(GameBusinessSdk.getApplication(), storeName)
            .getInt(StringDecoder.decode(""), 0)
    }

    fun getBooleanTrueInStore(storeName: String): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getBoolean(StringDecoder.decode(""), true)
    }

    fun getIntProcessStore(storeName: String): Int {
        return MMKVHelper.openStoreWithPrefix(GameBusinessGameProcessSdk.getApplication(), storeName)
            .getInt(StringDecoder.decode(""), 0)
    }

    fun getSecondBooleanTrueInStore(storeName: String): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getBoolean(StringDecoder.decode(""), true)
    }

    fun getLongInStore(storeName: String): Long {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getLong(StringDecoder.decode(""), 0)
    }

    fun getThirdBooleanTrueInStore(storeName: String): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getBoolean(StringDecoder.decode(""), true)
    }

    /** 读取标记，若为 true 则同时清除，下次读取返回 false */
    fun getAndClearFlag(): Boolean {
        // Opens the default store once and reuses it for both the read and the conditional write.
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        // The default is true, so the first call on a store where the key is absent returns true
        // and then writes false.
        val flag = kv.getBoolean(StringDecoder.decode(""), true)
        // Writes only when the value read was true. A stored false is returned without another
        // write.
        if (flag) {
            kv.putBoolean(StringDecoder.decode(""), false)
        }
        return flag
    }

    fun getFourthBooleanTrueDefault(): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getBoolean(StringDecoder.decode(""), true)
    }

    fun getSecondIntInNamedStore(storeName: String): Int {
        return MMKVHelper.openStoreWithPrefix(GameBusinessSdk.getApplication(), storeName)
            .getInt(StringDecoder.decode(""), 0)
    }

    /**
     * The caller supplies the raw key. The value is read back with getIntDefaultForKey using the
     * same key string.
     */
    fun setIntDefaultForKey(key: String, value: Int) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication()).putInt(key, value)
    }

    fun getFifthIntInStore(storeName: String): Int {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getInt(StringDecoder.decode(""), 0)
    }

    fun setSecondLongDefault(value: Long) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putLong(StringDecoder.decode(""), value)
    }

    /**
     * The elvis maps a null from MMKV getString to an empty string, so the result is never null.
     */
    fun getStringDefault(): String {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getString(StringDecoder.decode(""), "") ?: ""
    }

    /**
     * The caller supplies the raw key. getBooleanOrTrue reads with a caller key but defaults to
     * true when the key is absent.
     */
    fun setBooleanDefaultForKey(key: String, value: Boolean) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication()).putBoolean(key, value)
    }

    fun getSecondStringInStore(storeName: String): String {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication(), storeName)
            .getString(StringDecoder.decode(""), "") ?: ""
    }

    fun setThirdLongDefault(value: Long) {
        MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .putLong(StringDecoder.decode(""), value)
    }

    /** 已上传的页面截图检测次数（主进程，WebBridgeInterfaceImp 的截图检测最多上传 5 次） */
    fun getScreenCheckUploadCount(): Int {
        // Reads the cached key decoded when the object was initialised, not a fresh decode.
        // incrementCountByLiteralKey uses the same property.
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getInt(SCREEN_CHECK_UPLOAD_COUNT_KEY, 0)
    }

    /** 页面截图检测上传一次，计数加一 */
    fun incrementCountByLiteralKey() {
        val kv = MMKVHelper.openStore(GameBusinessSdk.getApplication())
        // Reads and writes the same cached key. The count starts at 0 when absent, so the first
        // upload makes it 1.
        kv.putInt(SCREEN_CHECK_UPLOAD_COUNT_KEY, kv.getInt(SCREEN_CHECK_UPLOAD_COUNT_KEY, 0) + 1)
    }

    /**
     * A property of an object is initialised once, when the object is first accessed and before
     * any of its methods run. Declaring it after the methods that use it is therefore fine, and
     * StringDecoder.decode runs only once for this key.
     */
    private val SCREEN_CHECK_UPLOAD_COUNT_KEY = StringDecoder.decode("")

    /**
     * The default is false. This differs from the getters named with TrueDefault, which default to
     * true.
     */
    fun getBooleanDefault(): Boolean {
        return MMKVHelper.openStore(GameBusinessSdk.getApplication())
            .getBoolean(StringDecoder.decode(""), false)
    }
}
