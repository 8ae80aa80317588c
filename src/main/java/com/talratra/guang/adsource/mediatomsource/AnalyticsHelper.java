/*
 * Configures and starts the SensorsDataAPI analytics SDK, then sends events and user-profile
 * properties to it. startSdk builds an anonymous id from the SdkEnv device id and a DeviceUtils
 * key, then starts the SDK with it. It then registers super properties that are attached to later
 * events, and sets a profile of device details: a flag read by reflection, total memory, a value
 * read from a key/value file and the display densities. The instance track methods and the static
 * helpers all call SensorsDataAPI.sharedInstance(), the SDK instance that startSdk or
 * startWithoutActivity configures.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public class AnalyticsHelper {

    /**
     * The id is the SdkEnv prefix followed by the device key when that prefix is non-empty.
     * Otherwise it is the raw device id, then a fixed decoded string, then the same device key.
     */
    private String buildAnonymousId(Application context) {
        StringBuilder builder = new StringBuilder();
        String prefix = SdkEnv.getAnonymousPrefix(SdkEnv.getDeviceId());
        if (!TextUtils.isEmpty(prefix)) {
            builder.append(prefix).append(DeviceUtils.getDeviceKey(context));
        } else {
            builder.append(SdkEnv.getDeviceId())
                .append(StringDecoder.decode(""))
                .append(DeviceUtils.getDeviceKey(context));
        }
        return builder.toString();
    }

    /**
     * The holder class is initialized only on the first getInstance call, and class initialization
     * runs once, so every caller gets the same AnalyticsHelper.
     */
    public static final class Holder {

        private static final AnalyticsHelper INSTANCE =  new AnalyticsHelper();

        private Holder() {}

        public static AnalyticsHelper getInstance() {
            return INSTANCE;
        }
    }

    public static AnalyticsHelper getInstance(){
        return Holder.getInstance();
    }

    /**
     * Returns false below API 21. Otherwise it loads a class by a decoded name, calls a static
     * no-argument method on it to get an object, then calls a second no-argument method on that
     * object. The result is true only when that second call returns Boolean true. Any Throwable,
     * such as a missing class or method or an access failure, is printed and yields false.
     */
    private boolean isEnabledViaReflection() {
        Class<?> flagClass;
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                flagClass = Class.forName(StringDecoder.decode(""));
                if (flagClass == null) {
                    return false;
                }
            } else {
                return false;
            }
            Method instanceMethod = flagClass.getDeclaredMethod(StringDecoder.decode(""));
            if (instanceMethod == null) {
                return false;
            }
            Object flagObj = instanceMethod.invoke(null);
            if (flagObj == null) {
                return false;
            }
            Method getEnabledMethod = flagClass.getDeclaredMethod(StringDecoder.decode(""));
            if (getEnabledMethod == null) {
                return false;
            }
            Object enabled = getEnabledMethod.invoke(flagObj);
            if (enabled instanceof Boolean) {
                return (boolean) enabled;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
       return false;
    }
    /**
     * Reads the file line by line and skips empty lines. Each line is split at the first match of
     * a decoded pattern; the limit of 2 keeps the rest of the line, including later matches, in
     * the value. The untrimmed value of the first line whose trimmed key equals the decoded key is
     * returned. The result is "" when no line matches or an IOException occurs.
     */
    public String readConfigValue() {
        final String path = StringDecoder.decode("");
        String ret = "";
        String tempString;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader reader = new BufferedReader(fileReader);
            while((tempString = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(tempString)) {
                    String[] kvPair = tempString.split(StringDecoder.decode(""), 2);
                    if (TextUtils.equals(kvPair[0].trim(), StringDecoder.decode(""))) {
                        ret = kvPair[1];
                        break;
                    }
                }
            }
            reader.close();
            fileReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Divides the byte count by 2^30 and rounds up, so the result is a whole number written as a
     * double string. For example, 5905580032 bytes is exactly 5.5 GiB and gives "6.0". Any
     * exception, including a null ActivityManager, leaves "" as the result.
     */
    public String getTotalMemoryGb(Application context) {
        String ret = "";
        try {
            ActivityManager activityManager = ContextCompat.getSystemService(context, ActivityManager.class);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            ret = String.valueOf(Math.ceil(mi.totalMem / (1024.0 * 1024.0 * 1024.0)));
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    public void startSdk(Application context, Activity activity) {
        SAConfigOptions saConfigOptions = new SAConfigOptions(MediaToMSourceConstants.getFallbackTag());
        saConfigOptions.setAutoTrackEventType(11);
        saConfigOptions.enableLog(SdkEnv.isDebug());
        // The anonymous id is set on the options before the SDK starts, so the SDK starts with
        // this id.
        saConfigOptions.setAnonymousId(buildAnonymousId(context));
        // An Activity is preferred as the start context when one is given; otherwise the
        // Application is used.
        if (activity != null) {
            SensorsDataAPI.startWithConfigOptions(activity, saConfigOptions);
        } else {
            SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
        }
        saConfigOptions.enableSubProcessFlushData();
        try {
            // Every put must succeed before registerSuperProperties runs. If any put throws, the
            // whole registration is silently skipped. The device id is stored under two different
            // keys.
            final JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), SdkEnv.getDeviceId());
            obj.put(StringDecoder.decode(""), SdkEnv.getChannel());
            obj.put(StringDecoder.decode(""), SdkEnv.getAppVersion());
            obj.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
            obj.put(StringDecoder.decode(""), SdkEnv.getProductId());
            obj.put(StringDecoder.decode(""), SdkEnv.getDeviceId());
            obj.put(StringDecoder.decode(""), SdkEnv.toDisplayName(SdkEnv.getSubChannel()));
            obj.put(StringDecoder.decode(""), true);
            SensorsDataAPI.sharedInstance().registerSuperProperties(obj);
        } catch (final Exception ignored) {
        }
        // The same all-or-nothing rule holds for the profile: profileSet runs only after every
        // value, including the file read and memory lookup, has been added. The reflection flag
        // selects one of two decoded strings.
        final JSONObject envObj = new JSONObject();
        try {
            envObj.put(StringDecoder.decode(""), SdkEnv.getDeviceId());
            envObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
            envObj.put(StringDecoder.decode(""), SdkEnv.getChannel());
            envObj.put(StringDecoder.decode(""), isEnabledViaReflection() ?
                StringDecoder.decode("") : StringDecoder.decode(""));
            envObj.put(StringDecoder.decode(""), getTotalMemoryGb(context));
            envObj.put(StringDecoder.decode(""), readConfigValue());
            DisplayMetrics metrics        = context.getResources().getDisplayMetrics();
            float          screenDensity  = metrics.density;
            float          scaledDensity  = metrics.scaledDensity;
            envObj.put(StringDecoder.decode(""), screenDensity);
            envObj.put(StringDecoder.decode(""), scaledDensity);
            SensorsDataAPI.sharedInstance().profileSet(envObj);
        } catch (final Exception ignored) {
        }
    }

    /**
     * 不传 activity
     */
    public void startWithoutActivity(Application context) {
        // Uses the same tag, auto-track type and logging as startSdk, but sets no anonymous id,
        // super properties or profile.
        final SAConfigOptions saConfigOptions = new SAConfigOptions(MediaToMSourceConstants.getFallbackTag());
        saConfigOptions.setAutoTrackEventType(11);
        saConfigOptions.enableLog(SdkEnv.isDebug());
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
    }

    /**
     * Queues the event without forcing an immediate flush.
     */
    public void track(String name, JSONObject properties) {
        track(name, properties, false);
    }

    /**
     * In debug builds the event name and properties are logged first. With flush true, the SDK is
     * asked to upload right after queuing instead of waiting for its own schedule.
     */
    public void track(String name, JSONObject properties, boolean flush) {
        if (SdkEnv.isDebug()) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + name + StringDecoder.decode("") + properties.toString());
        }
        SensorsDataAPI.sharedInstance().track(name, properties);
        if (flush) {
            SensorsDataAPI.sharedInstance().flush();
        }
    }

    /**
     * Same as the two-argument instance track, so debug logging applies and no flush happens.
     */
    public void trackEvent(String name, JSONObject properties) {
        track(name, properties);
    }

    /**
     * 启用自动采集功能
     * 包括APP_START和APP_VIEW_SCREEN事件
     */
    public static void enableAutoTrack2() {
        try {
            ArrayList<SensorsDataAPI.AutoTrackEventType> eventList = new ArrayList<>();
            eventList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户属性
     *
     * @param properties 用户属性JSONObject
     * @param onceOnly 是否只设置一次
     */
    public static void setProfile(JSONObject properties, boolean onceOnly) {
        // profileSetOnce writes only properties the profile does not already have, while
        // profileSet overwrites them.
        if (onceOnly) {
            SensorsDataAPI.sharedInstance().profileSetOnce(properties);
        } else {
            SensorsDataAPI.sharedInstance().profileSet(properties);
        }
    }

    /**
     * 跟踪事件
     *
     * @param eventName 事件名称
     * @param properties 事件属性JSONObject，为空时新建
     * @param oaid 写入事件属性的附加值
     * @param gaid 写入事件属性的附加值
     */
    public static void trackEvent(String eventName, JSONObject properties, String oaid, String gaid) {
        // A non-null properties object is modified in place, and values under the two decoded keys
        // replace any existing ones. With org.json, putting a null oaid or gaid removes that key
        // instead of storing it.
        JSONObject eventProperties = properties != null ? properties : new JSONObject();
        try {
            eventProperties.put(StringDecoder.decode(""), oaid);
            eventProperties.put(StringDecoder.decode(""), gaid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(eventName, eventProperties);
    }

    /**
     * 使用简化参数跟踪事件
     *
     * @param eventName 事件名称
     * @param properties 事件属性JSONObject
     */
    public static void trackWithProps(String eventName, JSONObject properties) {
        // Passes the properties straight to the SDK, with no debug logging and no flush, unlike
        // track.
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * The private constructor leaves Holder as the only creator of an instance.
     */
    private AnalyticsHelper() {}

}
