/*
 * Answers whether a config key currently holds a given value, checking SettingsStore's
 * extra-params JSON first and a second JSON object only as a fallback. It also exposes 22 key
 * names decoded once at class initialisation. Unlike the BuildConstants fields, these are not
 * compile-time constants, so callers read them at run time. GameBridgeImpl.isConfigEqual routes
 * straight to isConfigMatch.
 */
package com.talratra.guang.adsource.mediatomsource;

import com.blankj.utilcode.util.StringUtils;

public class MediaConfigHelper {

    /**
     * Decoded when the class is first initialised and fixed afterwards for the life of the
     * process.
     */
    public static final String keyA = StringDecoder.decode("");
    public static final String keyB = StringDecoder.decode("");
    public static final String keyC = StringDecoder.decode("");
    public static final String keyD = StringDecoder.decode("");
    public static final String keyE = StringDecoder.decode("");
    public static final String keyF = StringDecoder.decode("");
    public static final String keyG = StringDecoder.decode("");
    public static final String keyH = StringDecoder.decode("");
    public static final String keyI = StringDecoder.decode("");
    public static final String keyJ = StringDecoder.decode("");
    public static final String keyK = StringDecoder.decode("");
    public static final String keyL = StringDecoder.decode("");
    public static final String keyM = StringDecoder.decode("");
    public static final String keyN = StringDecoder.decode("");
    public static final String keyO = StringDecoder.decode("");
    public static final String keyP = StringDecoder.decode("");
    public static final String keyQ = StringDecoder.decode("");
    public static final String keyR = StringDecoder.decode("");
    public static final String keyS = StringDecoder.decode("");
    public static final String keyT = StringDecoder.decode("");
    public static final String keyU = StringDecoder.decode("");
    public static final String keyV = StringDecoder.decode("");

    /**
     * 先查主配置，为空时再查备用配置，与给定值比较
     */
    public static boolean isConfigMatch(String key, String value) {
        String configValue = SettingsStore.getInstance().getExtraParams().optString(key);
        // The fallback is consulted only when the primary value is empty. Example: primary "a",
        // backup "b", value "b" gives false, because the backup is never read.
        if (StringUtils.isEmpty(configValue)) {
            configValue = SettingsStore.getInstance().getJsonQ().optString(key);
        }

        // An empty config value never matches. Example: a key missing from both objects, compared
        // with "", returns false.
        return !StringUtils.isEmpty(configValue) && configValue.equals(value);
    }

}
