/*
 * Keeps the app's saved settings and per-user state in MMKV key-value stores, almost all in the
 * one store named by STORE_NAME, behind a single shared instance. Each getter and setter pairs
 * with one fixed key constant, and objects are stored as JSON text through Gson, org.json or
 * kotlinx serialization. When nothing is stored or parsing fails, readers return an empty value, a
 * default or null. Only three values live in memory: the cached AppConfig, a cached launch count
 * and a one-way gate flag. Config checks read the cached AppConfig first and fall back to the
 * saved UserProfile while no config has been supplied. Several daily limits are kept as delimited
 * text records holding a formatted date and a count.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.daltatix.yhyyb.bean.GameWidgetBean;
import com.daltatix.yhyyb.bean.WelfareCenterNotificationBean;
import com.daltatix.yhyyb.bean.WelfareCenterWidgetBean;
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils;
import com.talratra.guang.base.beans.ali.AliLoginResult;
import com.talratra.guang.base.beans.wx.WxLoginResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SettingsStore {

    /**
     * Each key is a constant built once by StringDecoder when the class loads. Two methods share
     * stored data only when they use the same key constant, so the values must stay distinct
     * within STORE_NAME.
     */
    private static final String STORE_NAME = StringDecoder.decode("");
    private static final String LAUNCH_COUNT_KEY = StringDecoder.decode("");
    private static final String OPEN_COUNT_KEY = StringDecoder.decode("");
    private static final String FIRST_OPEN_TIME_KEY = StringDecoder.decode("");
    private static final String DAY_KEY = StringDecoder.decode("");
    private static final String WX_LOGIN_KEY = StringDecoder.decode("");
    private static final String ALI_LOGIN_KEY = StringDecoder.decode("");
    private static final String CONFIG_KEY_K = StringDecoder.decode("");
    private static final String FLAG_L_KEY = StringDecoder.decode("");
    private static final String FLAG_M_KEY = StringDecoder.decode("");
    private static final String FLAG_N_KEY = StringDecoder.decode("");
    private static final String FLAG_O_KEY = StringDecoder.decode("");
    private static final String EXTRA_PARAMS_KEY = StringDecoder.decode("");
    private static final String JSON_Q_KEY = StringDecoder.decode("");
    private static final String USER_CLASS_KEY = StringDecoder.decode("");
    private static final String USER_PROFILE_KEY = StringDecoder.decode("");
    private static final String STRING_ARRAY_KEY = StringDecoder.decode("");
    private static final String STRING_LIST_KEY = StringDecoder.decode("");
    private static final String CONFIG_KEY_V = StringDecoder.decode("");
    private static final String FLAG_W_KEY = StringDecoder.decode("");
    private static final String FLAG_X_KEY = StringDecoder.decode("");
    private static final String FLAG_Y_KEY = StringDecoder.decode("");
    private static final String RED_BAG_QUOTA_KEY = StringDecoder.decode("");
    private static final String GAME_WIDGET_KEY = StringDecoder.decode("");
    private static final String WELFARE_WIDGET_KEY = StringDecoder.decode("");
    private static final String WELFARE_NOTIFICATION_KEY = StringDecoder.decode("");
    private static final String SEARCH_HISTORY_KEY = StringDecoder.decode("");
    private static final String GAME_SEARCH_HISTORY_KEY = StringDecoder.decode("");
    private static final String LIST_F_KEY = StringDecoder.decode("");
    private static final String LIST_G_KEY = StringDecoder.decode("");
    private static final String SHOW_COUNT_KEY = StringDecoder.decode("");
    private static final String FLAG_I_KEY = StringDecoder.decode("");
    private static final String FLAG_J_KEY = StringDecoder.decode("");
    private static final String FLAG_K_KEY = StringDecoder.decode("");
    private static final String FLAG_CAP_L_KEY = StringDecoder.decode("");
    private static final String EVENT_COUNT_M_KEY = StringDecoder.decode("");
    private static final String EVENT_N_KEY = StringDecoder.decode("");
    private static final String FLAG_CAP_O_KEY = StringDecoder.decode("");
    private static final String TIMESTAMP_P_KEY = StringDecoder.decode("");
    private static final String FLAG_Q_KEY = StringDecoder.decode("");
    private static final String FLAG_R_KEY = StringDecoder.decode("");
    private static final String TIMESTAMP_S_KEY = StringDecoder.decode("");
    private static final String STATE_T_KEY = StringDecoder.decode("");
    private static final String TIMESTAMP_U_KEY = StringDecoder.decode("");
    private static final String FLAG_V_KEY = StringDecoder.decode("");
    private static final String COUNTER_W_KEY = StringDecoder.decode("");
    private static final String RATE_KEY = StringDecoder.decode("");
    private static final String STRING_Y_KEY = StringDecoder.decode("");
    private static final String STRING_Z_KEY = StringDecoder.decode("");
    private static final String INT_A0_KEY = StringDecoder.decode("");
    private static final String PAYLOAD_KEY = StringDecoder.decode("");
    private static final String INT_C0_KEY = StringDecoder.decode("");

    /**
     * Launch count loaded from storage on first use, where -1 means not loaded yet.
     * incrementLaunchCount leaves it alone, so it keeps the value seen at load until
     * refreshLaunchCount rereads the store.
     */
    private int cachedLaunchCount = -1;
    /**
     * Latch for the life of the process, set only by setGateOpen(true). It is never stored and
     * nothing clears it, so each new process starts with it false.
     */
    private boolean gateOpen = false;
    /**
     * Latest config, held in memory only and null until updateAppConfig, updateAppConfigInfo or
     * updateAliUserId supplies one. Methods that need config values read this first and fall back
     * to the saved UserProfile while it is null.
     */
    private AppConfig appConfig;

    /**
     * Returns the one shared instance. The holder class is set up on the first call, so
     * construction is lazy, and JVM class-initialisation rules ensure it runs once even with
     * concurrent callers.
     */
    public static SettingsStore getInstance() {
        return SettingsStore.SingletonHolder.get();
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first touched, which only
     * getInstance does.
     */
    public static final class SingletonHolder {
        private static final SettingsStore INSTANCE = new SettingsStore();

        private SingletonHolder() {
        }

        public static SettingsStore get() {
            return INSTANCE;
        }
    }

    /**
     * Private, so the holder's INSTANCE is the only object and every in-memory field exists once
     * per process.
     */
    private SettingsStore() {
    }

    // ==== 登录相关 ====

    public WxLoginResult getWxLogin() {
        // Passing a null default makes this return null when the key was never written or was
        // removed by clearWxLogin, which is the not-logged-in case.
        String json = MmkvManager.getMmkv(STORE_NAME).decodeString(WX_LOGIN_KEY, null);
        if (null == json) {
            return null;
        }
        // Malformed stored JSON is printed and reported as null, the same as having no login, so
        // callers cannot tell the two apart.
        try {
            return GsonUtils.fromJson(json, WxLoginResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveWxLogin(WxLoginResult wxLoginResult) {
        // A null argument is ignored rather than clearing the key, so clearWxLogin is the only way
        // to drop a saved login.
        if (null == wxLoginResult) {
            return;
        }
        String json = GsonUtils.toJson(wxLoginResult);
        MmkvManager.getMmkv(STORE_NAME).encode(WX_LOGIN_KEY, json);
    }

    public void clearWxLogin() {
        MmkvManager.getMmkv(STORE_NAME).removeValueForKey(WX_LOGIN_KEY);
    }

    public AliLoginResult getAliLogin() {
        // Same scheme as getWxLogin under its own key: null when absent or unparsable.
        String json = MmkvManager.getMmkv(STORE_NAME).decodeString(ALI_LOGIN_KEY, null);
        if (null == json) {
            return null;
        }
        try {
            return GsonUtils.fromJson(json, AliLoginResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveAliLogin(AliLoginResult aliLoginResult) {
        // Null is ignored here as well, and clearAliLogin is the only way to remove the saved
        // value.
        if (null == aliLoginResult) {
            return;
        }
        String json = GsonUtils.toJson(aliLoginResult);
        MmkvManager.getMmkv(STORE_NAME).encode(ALI_LOGIN_KEY, json);
    }

    public void clearAliLogin() {
        MmkvManager.getMmkv(STORE_NAME).removeValueForKey(ALI_LOGIN_KEY);
    }

    /**
     * 根据appConfig更新头像昵称及微信信息
     *
     * @param appConfig appConfig
     */
    public void updateAppConfigInfo(@NonNull AppConfig appConfig) {
        // Null fields become empty strings before they are copied into an existing cached config,
        // so those four cached fields are never null afterwards.
        String nickname = StringUtils.null2Length0(appConfig.nickname);
        String headPortrait = StringUtils.null2Length0(appConfig.headPortrait);
        String weixinOpenId = StringUtils.null2Length0(appConfig.weixinOpenId);
        String weixinUnionId = StringUtils.null2Length0(appConfig.weixinUnionId);
        if (null != this.appConfig) {
            this.appConfig.nickname = nickname;
            this.appConfig.headPortrait = headPortrait;
            this.appConfig.weixinOpenId = weixinOpenId;
            this.appConfig.weixinUnionId = weixinUnionId;
        } else {
            // With no cached config, the argument itself becomes the cache without normalising, so
            // later edits to that object show through getAppConfig.
            this.appConfig = appConfig;
        }
        // The saved profile, if there is one, gets the argument's raw fields rather than the
        // normalised copies and is rewritten through saveUserProfile, which also resets the game
        // SDK wrapper. With no saved profile, nothing is written.
        UserProfile userProfile = getUserProfile();
        if (null != userProfile) {
            userProfile.setNickname(appConfig.nickname);
            userProfile.setHeadPortrait(appConfig.headPortrait);
            userProfile.setWeixinOpenId(appConfig.weixinOpenId);
            userProfile.setWeixinUnionId(appConfig.weixinUnionId);
            saveUserProfile(userProfile);
        }
    }

    /**
     * 更新阿里userId
     *
     * @param appConfig appConfig
     */
    public void updateAliUserId(@NonNull AppConfig appConfig) {
        // Only aliUserId is changed on an existing cache. If there is none, the whole argument is
        // adopted as the cache.
        String aliUserId = StringUtils.null2Length0(appConfig.aliUserId);
        if (null != this.appConfig) {
            this.appConfig.aliUserId = aliUserId;
        } else {
            this.appConfig = appConfig;
        }
        // Unlike updateAppConfigInfo, the profile gets the normalised value, so a null id is
        // stored as an empty string.
        UserProfile userProfile = getUserProfile();
        if(null != userProfile) {
            userProfile.setAliUserId(aliUserId);
            saveUserProfile(userProfile);
        }
    }

    /**
     * 保存UserProfile并通知刷新
     *
     * @param userProfile userProfile
     */
    public void saveUserProfile(@NonNull UserProfile userProfile) {
        // The profile is stored as kotlinx-serialized text under USER_PROFILE_KEY. getUserProfile
        // decodes it with the same serializer, so both depend on the current shape of UserProfile.
        String serializeToString = KotlinxSerializationUtils.Companion.getInstance().encodeToString(UserProfile.Companion.serializer(), userProfile);
        MmkvManager.getMmkv(STORE_NAME).encode(USER_PROFILE_KEY, serializeToString);
        // Every save through this method is followed by a reset of the GameSdkWrapper instance,
        // including saves from updateLeftTime, updateVipState and the two update*Info methods.
        GameSdkWrapper.getInstance().reset();
    }

    /**
     * 未保存或解析异常时返回Null
     *
     * @return UserProfile
     */
    @Nullable
    public UserProfile getUserProfile() {
        try {
            // Reads from storage on every call and returns a new object. Edits to it are lost
            // unless it is passed back to saveUserProfile.
            String serialize = MmkvManager.getMmkv(STORE_NAME).decodeString(USER_PROFILE_KEY, StringDecoder.decode(""));
            // An absent or empty value means there is no profile. Decoding errors are caught below
            // and also return null.
            if (StringUtils.isEmpty(serialize)) {
                return null;
            }
            return KotlinxSerializationUtils.Companion.getInstance().decodeFromString(UserProfile.Companion.serializer(), serialize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 缓存appConfig并同步保存到本地
     *
     * @param appConfig appConfig
     */
    public void updateAppConfig(AppConfig appConfig) {
        // A null config leaves both the cache and storage unchanged.
        if (null == appConfig) {
            return;
        }
        // The cache is set before the writes below. Readers of appConfig therefore see the new
        // config even if a later step throws, for example on a null extraParams.
        this.appConfig = appConfig;

        // 更新 userProfile
        saveUserProfileFromConfig(appConfig);

        // 更新 extraParams
        setExtraParams(appConfig.extraParams);

        // 更新 userClass
        saveUserClass(appConfig.userClass);

        // 更新 redBagQuota
        setRedBagQuota(appConfig.redBagQuota);

        // 更新 rate
        saveRate(appConfig.rate);
    }

    /**
     * Builds a new UserProfile from the config's fields and overwrites the stored one, passing the
     * current time as one constructor argument. extraParams and vipState are dereferenced without
     * checks, so both must be non-null. Unlike saveUserProfile, this does not reset the game SDK
     * wrapper.
     */
    public void saveUserProfileFromConfig(AppConfig appConfig) {
        Map<String, String> extra = new HashMap<>();
        // Each JSONObject value is flattened to text with optString. For example, {"a":1} becomes
        // the map entry a -> "1", and nested objects are kept as their JSON text.
        for (Iterator<String> it = appConfig.extraParams.keys(); it.hasNext(); ) {
            String key = it.next();
            extra.put(key, appConfig.extraParams.optString(key, ""));
        }

        UserProfile userProfile = new UserProfile(
                appConfig.userClass,
                extra,
                appConfig.redBagQuota,
                appConfig.headPortrait,
                appConfig.nickname,
                appConfig.weixinOpenId,
                appConfig.weixinUnionId,
                appConfig.aliUserId,
                appConfig.embeddedPrdId,
                appConfig.embeddedProductName,
                appConfig.vipState.getVip(),
                appConfig.vipState.getLeftTime(),
                appConfig.vipState.getRemainFreeAdTime(),
                appConfig.vipState.getVipType(),
                System.currentTimeMillis(),
                appConfig.auditSwitch,
                appConfig.appStoreAuditSwitch,
                appConfig.oasasSwitch
        );
        // Same serializer and key as saveUserProfile, so getUserProfile reads this profile
        // straight back.
        String serializeToString = KotlinxSerializationUtils.Companion.getInstance().encodeToString(UserProfile.Companion.serializer(), userProfile);
        MmkvManager.getMmkv(STORE_NAME).encode(USER_PROFILE_KEY, serializeToString);
    }

    // ==== VIP相关 ====

    public boolean isAppStoreAuditEnabled() {
        // Without a cached config the answer comes from the saved profile. It is false when
        // neither exists.
        if (null == appConfig) {
            UserProfile userProfile = getUserProfile();
            if (null == userProfile) {
                return false;
            }
            return userProfile.getAppStoreAuditSwitch();
        }
        return appConfig.appStoreAuditSwitch;
    }

    public boolean isOasasSwitchOn() {
        // Reads only the saved profile, never the cached config, so the answer reflects the last
        // profile write.
        UserProfile userProfile = getUserProfile();
        if (null == userProfile) {
            return false;
        }
        return userProfile.getOasas();
    }

    public boolean isAnyAuditSwitchOn() {
        // True when any of the profile's three switches is set, and false when no profile is
        // saved. Like isOasasSwitchOn, it ignores the cached config.
        UserProfile userProfile = getUserProfile();
        if (null == userProfile) {
            return false;
        }
        return userProfile.getAuditSwitch() || userProfile.getAppStoreAuditSwitch() || userProfile.getOasas();
    }

    public AppConfig getAppConfig() {
        // May be null before any config is supplied. The returned object is the live cache, not a
        // copy.
        return appConfig;
    }

    public String getUserIdString() {
        // String concatenation turns the numeric id into text, so userId 1024 gives "1024". With
        // no cached config the result is the empty string.
        return null != appConfig ? "" + appConfig.userId : "";
    }

    public boolean isUserIdOdd() {
        // Java's % keeps the sign of the dividend, so 7 gives true, 8 gives false, and a negative
        // odd id gives -1 and therefore false. With no config the result is also false.
        return null != appConfig && appConfig.userId % 2 == 1;
    }

    /**
     * The value goes to vipState.leftTime on the cached config but to remainFreeAdTime on the
     * saved profile. The profile write goes through saveUserProfile.
     */
    public void updateLeftTime(long remainQuota) {
        // Both null checks are needed because the cache or its vipState may be missing. In that
        // case only the profile is updated.
        if (null != appConfig && null != appConfig.vipState) {
            appConfig.vipState.setLeftTime(remainQuota);
        }
        UserProfile userProfile = getUserProfile();
        if (null != userProfile) {
            userProfile.setRemainFreeAdTime(remainQuota);
            saveUserProfile(userProfile);
        }
    }

    /**
     * 更新可用时长
     *
     * @param isVip        是否是VIP
     * @param leftTime     剩余时长
     * @param remainedQuota 剩余次数
     * @param vipSources   vip类型
     */
    public void updateVipState(boolean isVip, long leftTime, long remainedQuota, int vipSources) {
        // The cached VipState is replaced as a whole rather than edited, and only when a config is
        // cached.
        if (null != appConfig) {
            appConfig.vipState = new VipState(isVip, leftTime, remainedQuota, vipSources);
        }
        UserProfile userProfile = getUserProfile();
        if (null != userProfile) {
            userProfile.setVip(isVip);
            userProfile.setLeftTime(leftTime);
            userProfile.setRemainFreeAdTime(remainedQuota);
            userProfile.setVipType(vipSources);
            // The profile also records when this update happened, in milliseconds since the epoch.
            userProfile.setLastUpdateVipTime(System.currentTimeMillis());
            saveUserProfile(userProfile);
        }
    }

    // ==== 其他 ====

    /**
     * 审核开关打开且为指定渠道时返回true
     *
     * @return boolean
     */
    public boolean checkRegionAllowed() {
        // The channel is dereferenced with equals below, so getChannel must not return null.
        String channel = ChannelProvider.getChannel();
        boolean auditSwitch = false;
        // The audit switch comes from the cached config, otherwise from the saved profile, and
        // stays false if neither exists.
        if (null == appConfig) {
            UserProfile userProfile = getUserProfile();
            if (null != userProfile) {
                auditSwitch = userProfile.getAuditSwitch();
            }
        } else {
            auditSwitch = appConfig.auditSwitch;
        }
        // Both conditions are required: the switch must be on and the channel must match one of
        // two fixed channel names.
        return auditSwitch && (channel.equals(StringDecoder.decode("")) || channel.equals(StringDecoder.decode("")));
    }

    public boolean isFlagOUnsetForChannel() {
        // On any other channel the result is false whatever the flag holds. On the matching
        // channel it is true until setFlagO has been called once.
        if (ChannelProvider.getChannel().equals(StringDecoder.decode(""))) {
            return !MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_O_KEY, false);
        }
        return false;
    }

    public void setFlagO() {
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_O_KEY, true);
    }

    public boolean isAdCounterPositive() {
        // The default -1 means never set, which counts as not positive, the same as a stored 0.
        int count = MmkvManager.getMmkv(STORE_NAME).decodeInt(INT_C0_KEY, -1);
        return count > 0;
    }

    public void setAdCounter(int count) {
        // Stores the count as given with no bounds. Writing 0 or a negative value makes
        // isAdCounterPositive false.
        MmkvManager.getMmkv(STORE_NAME).encode(INT_C0_KEY, count);
    }

    public boolean isAdCounterClearAndFlagJUnset() {
        // True only when the counter is missing or not above zero and FLAG_J has never been set.
        return !isAdCounterPositive() && !isFlagJ();
    }

    public void setPayload(@NonNull Payload payload) {
        // Payload.toJson produces the text that getPayload later decodes with Payload's JSON
        // serializer. A failure is swallowed, and any payload stored earlier stays in place.
        try {
            String serializeString = payload.toJson();
            MmkvManager.getMmkv(STORE_NAME).encode(PAYLOAD_KEY, serializeString);
        } catch (Exception e) {
        }
    }

    @Nullable
    public Payload getPayload() {
        try {
            // 如果未保存json字符串，则返回null
            String serializeString = MmkvManager.getMmkv(STORE_NAME).decodeString(PAYLOAD_KEY, "");
            if (StringUtils.isEmpty(serializeString)) {
                return null;
            }
            // Any decoding failure returns null, the same result as nothing stored.
            return KotlinxSerializationUtils.Companion.getInstance().decodeFromString(Payload.Companion.jsonSerializer(),
                    serializeString);
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    public String getPayloadString() {
        // Returns the stored text without parsing it, so a payload that getPayload rejects still
        // comes back here.
        String serializeString = MmkvManager.getMmkv(STORE_NAME).decodeString(PAYLOAD_KEY, "");
        if (StringUtils.isEmpty(serializeString)) {
            return "";
        }
        return serializeString;
    }

    public boolean isGateOpen() {
        // Open once the cached launch count is at least 1, or earlier if setGateOpen(true) has run
        // in this process. For example, on a fresh install the count is 0 and the latch is false,
        // so the gate is closed until setGateOpen(true) is called.
        return !isFirstLaunch() || gateOpen;
    }

    public void setGateOpen(boolean flagK) {
        // false is ignored, so the latch can only be opened, never closed.
        if (flagK) {
            gateOpen = true;
        }
    }

    public boolean isFirstLaunch() {
        // Uses the cached count. After incrementLaunchCount in the same process it still reports
        // true until refreshLaunchCount or refresh rereads storage.
        int launchCount = getLaunchCount();
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + launchCount);
        return getLaunchCount() < 1;
    }

    public int getLaunchCount() {
        // -1 marks the cache as unloaded. The first call loads the stored value, 0 if absent, and
        // every later call reuses it.
        if (this.cachedLaunchCount != -1) {
            return this.cachedLaunchCount;
        }
        this.cachedLaunchCount = MmkvManager.getMmkv(STORE_NAME).decodeInt(LAUNCH_COUNT_KEY, 0);
        return this.cachedLaunchCount;
    }

    public int getOpenCount() {
        // Read straight from storage each time, with 0 when no open has been recorded.
        return MmkvManager.getMmkv(STORE_NAME).decodeInt(OPEN_COUNT_KEY, 0);
    }

    public String getFirstOpenTime() {
        return MmkvManager.getMmkv(STORE_NAME).decodeString(FIRST_OPEN_TIME_KEY, "");
    }

    public void incrementLaunchCount() {
        // Reads the stored value, not the cache, so repeated calls count up correctly (stored 2
        // becomes 3). The cache keeps its old value until refreshLaunchCount runs.
        int newCount = MmkvManager.getMmkv(STORE_NAME).decodeInt(LAUNCH_COUNT_KEY, 0) + 1;
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + newCount);
        MmkvManager.getMmkv(STORE_NAME).encode(LAUNCH_COUNT_KEY, newCount);
    }

    public void refreshLaunchCount() {
        // getInt reads the same key as decodeInt and replaces the cache with the current stored
        // count.
        this.cachedLaunchCount = MmkvManager.getMmkv(STORE_NAME).getInt(LAUNCH_COUNT_KEY, 0);
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + this.cachedLaunchCount);
    }

    public void recordOpenCount() {
        int currentCount = getOpenCount();
        // The first-open time is written only while the stored count is 0, that is on the first
        // recorded open, as the current time formatted with a fixed pattern.
        if (currentCount == 0) {
            String firstTime = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
            MmkvManager.getMmkv(STORE_NAME).encode(FIRST_OPEN_TIME_KEY, firstTime);
        }
        // For example, stored 0 records the time and stores 1, while stored 5 stores 6 and leaves
        // the time alone.
        int newCount = currentCount + 1;
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + newCount);
        MmkvManager.getMmkv(STORE_NAME).encode(OPEN_COUNT_KEY, newCount);
    }

    public void incrementShowCount() {
        // Counts every call in storage. hasShown only checks whether the count is non-zero.
        int count = MmkvManager.getMmkv(STORE_NAME).decodeInt(SHOW_COUNT_KEY, 0);
        MmkvManager.getMmkv(STORE_NAME).encode(SHOW_COUNT_KEY, count + 1);
    }

    public boolean hasShown() {
        return MmkvManager.getMmkv(STORE_NAME).decodeInt(SHOW_COUNT_KEY, 0) != 0;
    }

    public boolean isDayKeyToday() {
        // today is the current time formatted with a fixed pattern. Two moments count as the same
        // period exactly when their formatted strings match.
        String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
        // decodeString without a default returns null for an absent key, which is treated below as
        // not today.
        String dayKey = MmkvManager.getMmkv(STORE_NAME).decodeString(DAY_KEY);
        return null != dayKey && dayKey.equals(today);
    }

    public void updateDayKey() {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
        String dayKey = MmkvManager.getMmkv(STORE_NAME).decodeString(DAY_KEY);
        // Writes only when the stored value is missing or differs, so repeated calls within one
        // formatted period leave storage untouched.
        if (null == dayKey || !dayKey.equals(today)) {
            MmkvManager.getMmkv(STORE_NAME).encode(DAY_KEY, today);
        }
    }

    // ==== 每日计数（记录格式：[id,] 日期, 次数） ====

    public void recordIdDailyCount(long id) {
        // The record holds id, date and count joined by a fixed separator, and the date is
        // compared as formatted text.
        try {
            String record = MmkvManager.getMmkv(STORE_NAME).decodeString(STATE_T_KEY, "");
            String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
            // An empty record is replaced by a new one that starts with this id and today and ends
            // with a fixed suffix.
            if (StringUtils.isEmpty(record)) {
                MmkvManager.getMmkv(STORE_NAME).encode(STATE_T_KEY, id + StringDecoder.decode("") + today + StringDecoder.decode(""));
                return;
            }
            String[] parts = record.split(StringDecoder.decode(""));
            // A record that splits into fewer than three parts is treated like an empty one and
            // rewritten from scratch.
            if (parts.length < 3) {
                MmkvManager.getMmkv(STORE_NAME).encode(STATE_T_KEY, id + StringDecoder.decode("") + today + StringDecoder.decode(""));
                return;
            }
            String lastDay = parts[1];
            String count = parts[2];
            // Only one increment per formatted period: a second call on the same day returns
            // early, whatever id it passes.
            if (today.equals(lastDay)) {
                return;
            }
            // Otherwise the record is rewritten with this id, today and the stored count plus one,
            // and the count carries over even when the old record had another id. For example, id
            // 5 with count 1 from an earlier day, called with id 5, becomes id 5, today, count 2.
            MmkvManager.getMmkv(STORE_NAME).encode(STATE_T_KEY, id + StringDecoder.decode("") + today + StringDecoder.decode("") + (Integer.parseInt(count) + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isIdDailyAvailable(long id) {
        try {
            String record = MmkvManager.getMmkv(STORE_NAME).decodeString(STATE_T_KEY, "");
            // No record means available.
            if (StringUtils.isEmpty(record)) {
                return true;
            }
            String[] parts = record.split(StringDecoder.decode(""));
            // A record too short to hold id, date and count also means available.
            if (parts.length < 3) {
                return true;
            }
            String savedId = parts[0];
            String lastDay = parts[1];
            String count = parts[2];
            // A record for another id never blocks this id.
            if (!String.valueOf(id).equals(savedId)) {
                return true;
            }
            // A count of 2 or more blocks this id on every later day, not just today. Below that,
            // the id is available only when the last record was not made today.
            if (Integer.parseInt(count) >= 2) {
                return false;
            }
            return !TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode("")).equals(lastDay);
        } catch (Exception e) {
            // Any parse error counts as available, matching the record method, which leaves such a
            // record unchanged.
            return true;
        }
    }

    public void recordEventN() {
        try {
            // Same scheme as recordIdDailyCount without the id: date first, count second, and at
            // most one increment per formatted period.
            String record = MmkvManager.getMmkv(STORE_NAME).decodeString(EVENT_N_KEY, "");
            String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
            if (StringUtils.isEmpty(record)) {
                MmkvManager.getMmkv(STORE_NAME).encode(EVENT_N_KEY, today + StringDecoder.decode(""));
                return;
            }
            String[] parts = record.split(StringDecoder.decode(""));
            if (parts.length < 2) {
                MmkvManager.getMmkv(STORE_NAME).encode(EVENT_N_KEY, today + StringDecoder.decode(""));
                return;
            }
            // Calls on the same day leave the count alone, so the count tracks days on which the
            // event happened rather than individual events.
            if (today.equals(parts[0])) {
                return;
            }
            // For example, a stored count of 1 dated an earlier day becomes today with count 2,
            // and isEventNAvailable then returns false from then on.
            MmkvManager.getMmkv(STORE_NAME).encode(EVENT_N_KEY, today + StringDecoder.decode("") + (Integer.parseInt(parts[1]) + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isEventNAvailable() {
        try {
            String record = MmkvManager.getMmkv(STORE_NAME).decodeString(EVENT_N_KEY, "");
            if (StringUtils.isEmpty(record)) {
                return true;
            }
            String[] parts = record.split(StringDecoder.decode(""));
            if (parts.length < 2) {
                return true;
            }
            String lastDay = parts[0];
            // A count of 2 or more blocks this until resetEventN rewrites the record. Below that,
            // it is available when the last record is from another day.
            if (Integer.parseInt(parts[1]) >= 2) {
                return false;
            }
            return !TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode("")).equals(lastDay);
        } catch (Exception e) {
            return true;
        }
    }

    public void resetEventN() {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
        // Rewrites the record in the same first-time form recordEventN uses, dated today,
        // discarding the accumulated count.
        MmkvManager.getMmkv(STORE_NAME).encode(EVENT_N_KEY, today + StringDecoder.decode(""));
    }

    public void recordEventCountM() {
        try {
            // Same record format and rules as recordEventN, kept under its own key.
            String record = MmkvManager.getMmkv(STORE_NAME).decodeString(EVENT_COUNT_M_KEY, "");
            String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
            if (StringUtils.isEmpty(record)) {
                MmkvManager.getMmkv(STORE_NAME).encode(EVENT_COUNT_M_KEY, today + StringDecoder.decode(""));
                return;
            }
            String[] parts = record.split(StringDecoder.decode(""));
            if (parts.length < 2) {
                MmkvManager.getMmkv(STORE_NAME).encode(EVENT_COUNT_M_KEY, today + StringDecoder.decode(""));
                return;
            }
            if (today.equals(parts[0])) {
                return;
            }
            MmkvManager.getMmkv(STORE_NAME).encode(EVENT_COUNT_M_KEY, today + StringDecoder.decode("") + (Integer.parseInt(parts[1]) + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isEventCountMAvailable() {
        try {
            String record = MmkvManager.getMmkv(STORE_NAME).decodeString(EVENT_COUNT_M_KEY, "");
            if (StringUtils.isEmpty(record)) {
                return true;
            }
            String[] parts = record.split(StringDecoder.decode(""));
            if (parts.length < 2) {
                return true;
            }
            String lastDay = parts[0];
            // Same threshold of 2 as event N: two counted days block it permanently.
            if (Integer.parseInt(parts[1]) >= 2) {
                return false;
            }
            return !TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode("")).equals(lastDay);
        } catch (Exception e) {
            return true;
        }
    }

    public void recordCounterW() {
        try {
            // Same record format as event N: date, count, and at most one increment per formatted
            // period.
            String record = MmkvManager.getMmkv(STORE_NAME).decodeString(COUNTER_W_KEY, "");
            String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
            if (StringUtils.isEmpty(record)) {
                MmkvManager.getMmkv(STORE_NAME).encode(COUNTER_W_KEY, today + StringDecoder.decode(""));
                return;
            }
            String[] parts = record.split(StringDecoder.decode(""));
            if (parts.length < 2) {
                MmkvManager.getMmkv(STORE_NAME).encode(COUNTER_W_KEY, today + StringDecoder.decode(""));
                return;
            }
            String lastDay = parts[0];
            String count = parts[1];
            // A second call in the same period returns without writing.
            if (today.equals(lastDay)) {
                return;
            }
            MmkvManager.getMmkv(STORE_NAME).encode(COUNTER_W_KEY, today + StringDecoder.decode("") + (Integer.parseInt(count) + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCounterWAvailable() {
        try {
            String record = MmkvManager.getMmkv(STORE_NAME).decodeString(COUNTER_W_KEY, "");
            if (StringUtils.isEmpty(record)) {
                return true;
            }
            String[] parts = record.split(StringDecoder.decode(""));
            if (parts.length < 2) {
                return true;
            }
            String lastDay = parts[0];
            // The cap here is 3 rather than 2. For example, count 2 dated yesterday is available,
            // while count 3 is blocked on any day.
            if (Integer.parseInt(parts[1]) >= 3) {
                return false;
            }
            return !TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode("")).equals(lastDay);
        } catch (Exception e) {
            return true;
        }
    }

    // ==== 时间戳 ====

    public void saveTimestampP() {
        // Stores the formatted current time rather than epoch milliseconds, so it is compared as
        // text.
        String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
        MmkvManager.getMmkv(STORE_NAME).encode(TIMESTAMP_P_KEY, today);
    }

    public boolean isTimestampPNotToday() {
        String saved = MmkvManager.getMmkv(STORE_NAME).decodeString(TIMESTAMP_P_KEY, "");
        // True unless saveTimestampP ran within the current formatted period.
        return !TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode("")).equals(saved);
    }

    public void saveTimestampS() {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
        MmkvManager.getMmkv(STORE_NAME).encode(TIMESTAMP_S_KEY, today);
    }

    /**
     * Returns the raw stored text, empty if never saved, and leaves any comparison to the caller.
     */
    public String getTimestampS() {
        return MmkvManager.getMmkv(STORE_NAME).decodeString(TIMESTAMP_S_KEY, "");
    }

    public void saveTimestampU() {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
        MmkvManager.getMmkv(STORE_NAME).encode(TIMESTAMP_U_KEY, today);
    }

    /**
     * Same as getTimestampS: raw formatted text from saveTimestampU.
     */
    public String getTimestampU() {
        return MmkvManager.getMmkv(STORE_NAME).decodeString(TIMESTAMP_U_KEY, "");
    }

    // ==== 开关 ====

    public void disableFlagQ() {
        // Flags Q, CAP_O, R, V and Y default to true and have only disable methods in this class,
        // so once turned off they stay off.
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_Q_KEY, false);
    }

    public boolean isFlagQEnabled() {
        // Reads as true on a fresh install because nothing has been written yet.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_Q_KEY, true);
    }

    public void disableFlagCapO() {
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_CAP_O_KEY, false);
    }

    public boolean isFlagCapOEnabled() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_CAP_O_KEY, true);
    }

    public void disableFlagR() {
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_R_KEY, false);
    }

    public boolean isFlagREnabled() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_R_KEY, true);
    }

    public void disableFlagV() {
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_V_KEY, false);
    }

    public boolean isFlagVEnabled() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_V_KEY, true);
    }

    public void disableFlagY() {
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_Y_KEY, false);
    }

    public boolean isFlagYEnabled() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_Y_KEY, true);
    }

    /**
     * Flags I, J, K, CAP_L and L default to false, and this class only ever sets them to true, so
     * each acts as a one-way marker.
     */
    public void setFlagI() {
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_I_KEY, true);
    }

    public boolean isFlagI() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_I_KEY, false);
    }

    public void setFlagJ() {
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_J_KEY, true);
    }

    public boolean isFlagJ() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_J_KEY, false);
    }

    public void setFlagK() {
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_K_KEY, true);
    }

    public boolean isFlagK() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_K_KEY, false);
    }

    public void setFlagCapL() {
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_CAP_L_KEY, true);
    }

    public boolean isFlagCapL() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_CAP_L_KEY, false);
    }

    public void setFlagL() {
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_L_KEY, true);
    }

    public boolean isFlagL() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_L_KEY, false);
    }

    public void setFlagM() {
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_M_KEY, true);
    }

    public boolean isFlagMUnset() {
        // Inverted read: true until setFlagM has been called.
        return !MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_M_KEY, false);
    }

    public void setFlagN() {
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_N_KEY, true);
    }

    public boolean isFlagNUnset() {
        // Inverted read: true until setFlagN has been called.
        return !MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_N_KEY, false);
    }

    public void setFlagW(boolean enabled) {
        // Unlike the one-way flags, W can be written either way.
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_W_KEY, enabled);
    }

    public boolean isFlagW() {
        // Defaults to true when never stored.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_W_KEY, true);
    }

    public boolean isFlagX() {
        // Defaults to false. Once true, setFlagXOnce keeps it true.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_X_KEY, false);
    }

    // 已为true时不再写入
    public void setFlagXOnce(boolean enabled) {
        // For example, set(false) and then set(true) stores true, and a later set(false) is then
        // skipped.
        if (isFlagX()) {
            return;
        }
        MmkvManager.getMmkv(STORE_NAME).encode(FLAG_X_KEY, enabled);
    }

    public void setExtraSwitch(boolean enabled) {
        // The key is built inline rather than held in a constant, and getExtraSwitch builds it the
        // same way.
        MmkvManager.getMmkv(STORE_NAME).encode(StringDecoder.decode(""), enabled);
    }

    public boolean getExtraSwitch(boolean defaultValue) {
        // The caller chooses the value returned when nothing is stored.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(StringDecoder.decode(""), defaultValue);
    }

    // ==== 数值与字符串 ====

    public String getStringY() {
        // Empty string when never saved.
        return MmkvManager.getMmkv(STORE_NAME).decodeString(STRING_Y_KEY, "");
    }

    public void saveStringY(String value) {
        MmkvManager.getMmkv(STORE_NAME).encode(STRING_Y_KEY, value);
    }

    public String getStringZ() {
        return MmkvManager.getMmkv(STORE_NAME).decodeString(STRING_Z_KEY, "");
    }

    public void saveStringZ(String value) {
        MmkvManager.getMmkv(STORE_NAME).encode(STRING_Z_KEY, value);
    }

    public String getUserClass() {
        // Written by updateAppConfig from the config's userClass and compared by checkIsPayGroup1
        // and checkIsPayGroup2.
        return MmkvManager.getMmkv(STORE_NAME).decodeString(USER_CLASS_KEY, "");
    }

    public void saveUserClass(String value) {
        MmkvManager.getMmkv(STORE_NAME).encode(USER_CLASS_KEY, value);
    }

    public double getRedBagQuota() {
        // 0.0 until updateAppConfig stores the config's quota.
        return MmkvManager.getMmkv(STORE_NAME).decodeDouble(RED_BAG_QUOTA_KEY, 0.0);
    }

    public void setRedBagQuota(double value) {
        MmkvManager.getMmkv(STORE_NAME).encode(RED_BAG_QUOTA_KEY, value);
    }

    public double getRate() {
        // Defaults to 1.0 until updateAppConfig saves the config's rate.
        return MmkvManager.getMmkv(STORE_NAME).decodeDouble(RATE_KEY, 1.0);
    }

    public void saveRate(double value) {
        MmkvManager.getMmkv(STORE_NAME).encode(RATE_KEY, value);
    }

    public int getIntA0() {
        // Defaults to 2 when never set.
        return MmkvManager.getMmkv(STORE_NAME).decodeInt(INT_A0_KEY, 2);
    }

    public void setIntA0(int value) {
        MmkvManager.getMmkv(STORE_NAME).encode(INT_A0_KEY, value);
    }

    public void setExtraParams(JSONObject jsonObject) {
        // Starts from a fixed fallback text, which is what gets stored when the object is null, so
        // a null argument overwrites any earlier params.
        String json = StringDecoder.decode("");
        if (null != jsonObject) {
            try {
                json = jsonObject.toString();
                if (null == json) {
                    json = StringDecoder.decode("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MmkvManager.getMmkv(STORE_NAME).encode(EXTRA_PARAMS_KEY, json);
    }

    public JSONObject getExtraParams() {
        // The stored text, or the default, goes to the JSONObject constructor. Anything that does
        // not parse gives an empty object, so callers never get null.
        String json = MmkvManager.getMmkv(STORE_NAME).decodeString(EXTRA_PARAMS_KEY, StringDecoder.decode(""));
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public void setJsonQ(JSONObject jsonObject) {
        // Same scheme as setExtraParams, under JSON_Q_KEY.
        String json = StringDecoder.decode("");
        if (null != jsonObject) {
            try {
                json = jsonObject.toString();
                if (null == json) {
                    json = StringDecoder.decode("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MmkvManager.getMmkv(STORE_NAME).encode(JSON_Q_KEY, json);
    }

    public JSONObject getJsonQ() {
        // Same fallback as getExtraParams: an empty object when the stored text does not parse.
        String json = MmkvManager.getMmkv(STORE_NAME).decodeString(JSON_Q_KEY, StringDecoder.decode(""));
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    // 单独的存储实例，实例名与键相同
    public void saveStringList(List<String> list) {
        // Gson writes the list as a JSON array, and getStringList reads it back with a String list
        // type from the same store and key.
        String json = GsonUtils.toJson(list);
        MmkvManager.getMmkv(STRING_LIST_KEY).encode(STRING_LIST_KEY, json);
    }

    public List<String> getStringList() {
        try {
            String json = MmkvManager.getMmkv(STRING_LIST_KEY).decodeString(STRING_LIST_KEY, "");
            // Returns an empty list when nothing is stored or parsing fails, so callers can
            // iterate without a null check.
            if (StringUtils.isEmpty(json)) {
                return new ArrayList<>();
            }
            return GsonUtils.fromJson(json, GsonUtils.getListType(String.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    // 单独的存储实例，实例名与键相同
    public void saveStringArray(String[] array) {
        String json = GsonUtils.toJson(array);
        // Stored as a JSON array, and getStringArray reads it from the same store and key.
        MmkvManager.getMmkv(STRING_ARRAY_KEY).encode(STRING_ARRAY_KEY, json);
    }

    public String[] getStringArray() {
        try {
            String json = MmkvManager.getMmkv(STRING_ARRAY_KEY).decodeString(STRING_ARRAY_KEY, "");
            // Returns an empty array rather than null when nothing is stored or parsing fails.
            if (StringUtils.isEmpty(json)) {
                return new String[0];
            }
            return GsonUtils.fromJson(json, GsonUtils.getArrayType(String.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    // ==== 小组件与通知 ====

    public List<GameWidgetBean> getGameWidgets() {
        try {
            // Returns a new list on each call. Changes to it persist only if passed to
            // saveGameWidgets.
            String json = MmkvManager.getMmkv(STORE_NAME).decodeString(GAME_WIDGET_KEY, "");
            if (StringUtils.isEmpty(json)) {
                return new ArrayList<>();
            }
            return GsonUtils.fromJson(json, GsonUtils.getListType(GameWidgetBean.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void saveGameWidgets(List<GameWidgetBean> list) {
        try {
            // Serialisation errors are printed, and the list stored earlier stays in place.
            String json = GsonUtils.toJson(list);
            MmkvManager.getMmkv(STORE_NAME).encode(GAME_WIDGET_KEY, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public WelfareCenterNotificationBean getWelfareCenterNotification() {
        try {
            // Null when nothing is stored or the JSON does not match the bean.
            String json = MmkvManager.getMmkv(STORE_NAME).decodeString(WELFARE_NOTIFICATION_KEY, "");
            if (StringUtils.isEmpty(json)) {
                return null;
            }
            return GsonUtils.fromJson(json, WelfareCenterNotificationBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveWelfareCenterNotification(WelfareCenterNotificationBean bean) {
        try {
            // Errors are printed and the earlier value is kept.
            String json = GsonUtils.toJson(bean);
            MmkvManager.getMmkv(STORE_NAME).encode(WELFARE_NOTIFICATION_KEY, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public WelfareCenterWidgetBean getWelfareCenterWidget() {
        try {
            // Null when nothing is stored or the JSON does not match the bean.
            String json = MmkvManager.getMmkv(STORE_NAME).decodeString(WELFARE_WIDGET_KEY, "");
            if (StringUtils.isEmpty(json)) {
                return null;
            }
            return GsonUtils.fromJson(json, WelfareCenterWidgetBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveWelfareCenterWidget(WelfareCenterWidgetBean bean) {
        try {
            // Errors are printed and the earlier value is kept.
            String json = GsonUtils.toJson(bean);
            MmkvManager.getMmkv(STORE_NAME).encode(WELFARE_WIDGET_KEY, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==== 历史列表 ====

    public void addToSearchHistory(String query) {
        try {
            // Most-recent-first list capped at 10. A repeated query moves to the front, and a new
            // one is inserted at index 0.
            List<String> history = getSearchHistory();
            int index = history.indexOf(query);
            if (index >= 0) {
                history.remove(index);
                history.add(0, query);
            } else {
                // With 10 or more entries, the one at index 9 is dropped before inserting. For
                // example, [q1..q10] plus a new q0 gives [q0, q1..q9], so the size stays 10.
                if (history.size() >= 10) {
                    history.remove(9);
                }
                history.add(0, query);
            }
            // The whole list is serialised and rewritten on every call.
            String json = GsonUtils.toJson(history);
            MmkvManager.getMmkv(STORE_NAME).encode(SEARCH_HISTORY_KEY, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeFromSearchHistory(String query) {
        try {
            List<String> history = getSearchHistory();
            int index = history.indexOf(query);
            // Storage is written only when the query was present. A missing query leaves it
            // untouched.
            if (index >= 0) {
                history.remove(index);
                String json = GsonUtils.toJson(history);
                MmkvManager.getMmkv(STORE_NAME).encode(SEARCH_HISTORY_KEY, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSearchHistory() {
        try {
            // Removes the key, after which getSearchHistory returns an empty list.
            MmkvManager.getMmkv(STORE_NAME).removeValueForKey(SEARCH_HISTORY_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getSearchHistory() {
        try {
            String json = MmkvManager.getMmkv(STORE_NAME).decodeString(SEARCH_HISTORY_KEY, "");
            // Returns an empty list when nothing is stored or parsing fails, and the add and
            // remove methods build on it.
            if (StringUtils.isEmpty(json)) {
                return new ArrayList<>();
            }
            return GsonUtils.fromJson(json, GsonUtils.getListType(String.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Same most-recent-first rules and cap of 10 as addToSearchHistory, under its own key.
     */
    public void addToGameSearchHistory(String query) {
        try {
            List<String> history = getGameSearchHistory();
            int index = history.indexOf(query);
            if (index >= 0) {
                history.remove(index);
                history.add(0, query);
            } else {
                if (history.size() >= 10) {
                    history.remove(9);
                }
                history.add(0, query);
            }
            String json = GsonUtils.toJson(history);
            MmkvManager.getMmkv(STORE_NAME).encode(GAME_SEARCH_HISTORY_KEY, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeFromGameSearchHistory(String query) {
        try {
            List<String> history = getGameSearchHistory();
            int index = history.indexOf(query);
            // Writes only when the query was found.
            if (index >= 0) {
                history.remove(index);
                String json = GsonUtils.toJson(history);
                MmkvManager.getMmkv(STORE_NAME).encode(GAME_SEARCH_HISTORY_KEY, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearGameSearchHistory() {
        try {
            MmkvManager.getMmkv(STORE_NAME).removeValueForKey(GAME_SEARCH_HISTORY_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getGameSearchHistory() {
        try {
            String json = MmkvManager.getMmkv(STORE_NAME).decodeString(GAME_SEARCH_HISTORY_KEY, "");
            if (StringUtils.isEmpty(json)) {
                return new ArrayList<>();
            }
            // The raw List cast only silences generic checking. Gson still decodes a list of
            // strings.
            return (List) GsonUtils.fromJson(json, GsonUtils.getListType(String.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Same most-recent-first rules and cap of 10 as addToSearchHistory, under LIST_F_KEY.
     */
    public void addToListF(String query) {
        try {
            List<String> history = getListF();
            int index = history.indexOf(query);
            if (index >= 0) {
                history.remove(index);
                history.add(0, query);
            } else {
                if (history.size() >= 10) {
                    history.remove(9);
                }
                history.add(0, query);
            }
            String json = GsonUtils.toJson(history);
            MmkvManager.getMmkv(STORE_NAME).encode(LIST_F_KEY, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeFromListF(String query) {
        try {
            List<String> history = getListF();
            int index = history.indexOf(query);
            // Writes only when the query was found.
            if (index >= 0) {
                history.remove(index);
                String json = GsonUtils.toJson(history);
                MmkvManager.getMmkv(STORE_NAME).encode(LIST_F_KEY, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearListF() {
        try {
            MmkvManager.getMmkv(STORE_NAME).removeValueForKey(LIST_F_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getListF() {
        try {
            String json = MmkvManager.getMmkv(STORE_NAME).decodeString(LIST_F_KEY, "");
            if (StringUtils.isEmpty(json)) {
                return new ArrayList<>();
            }
            // Empty list when nothing is stored or parsing fails.
            return (List) GsonUtils.fromJson(json, GsonUtils.getListType(String.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Same most-recent-first rules and cap of 10 as addToSearchHistory, under LIST_G_KEY.
     */
    public void addToListG(String query) {
        try {
            List<String> history = getListG();
            int index = history.indexOf(query);
            if (index >= 0) {
                history.remove(index);
                history.add(0, query);
            } else {
                if (history.size() >= 10) {
                    history.remove(9);
                }
                history.add(0, query);
            }
            String json = GsonUtils.toJson(history);
            MmkvManager.getMmkv(STORE_NAME).encode(LIST_G_KEY, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeFromListG(String query) {
        try {
            List<String> history = getListG();
            int index = history.indexOf(query);
            // Writes only when the query was found.
            if (index >= 0) {
                history.remove(index);
                String json = GsonUtils.toJson(history);
                MmkvManager.getMmkv(STORE_NAME).encode(LIST_G_KEY, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearListG() {
        try {
            MmkvManager.getMmkv(STORE_NAME).removeValueForKey(LIST_G_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getListG() {
        try {
            String json = MmkvManager.getMmkv(STORE_NAME).decodeString(LIST_G_KEY, "");
            if (StringUtils.isEmpty(json)) {
                return new ArrayList<>();
            }
            // Empty list when nothing is stored or parsing fails.
            return (List) GsonUtils.fromJson(json, GsonUtils.getListType(String.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    // ==== 另一代码生成以 LocalDataCache 之名调用的成员 ====

    private static final String REPORTED_KEY = StringDecoder.decode("");
    /**
     * These keys live in the same STORE_NAME store as those above, so their values must also
     * differ from every earlier key.
     */
    private static final String BACKGROUND_TIME_KEY = StringDecoder.decode("");
    private static final String STATUS_KEY = StringDecoder.decode("");
    private static final String SESSION_ID_KEY = StringDecoder.decode("");
    private static final String SWITCH_ON_KEY = StringDecoder.decode("");
    private static final String FEATURE_TWO_KEY = StringDecoder.decode("");
    private static final String MODE_KEY = StringDecoder.decode("");
    private static final String FLAG_G0_KEY = StringDecoder.decode("");
    private static final String MIUI_NOTIFICATION_REFRESHED_KEY = StringDecoder.decode("");
    private static final String GUIDE_SHOWN_KEY = StringDecoder.decode("");
    private static final String GAME_GUIDE_SHOWN_KEY = StringDecoder.decode("");
    private static final String GUIDE_FINISHED_KEY = StringDecoder.decode("");
    private static final String WINNING_IDEA_SHOWN_KEY = StringDecoder.decode("");
    private static final String BRAND_PAGE_SHOWN_KEY = StringDecoder.decode("");
    private static final String DAILY_CASH_SHOWN_KEY = StringDecoder.decode("");
    private static final String POPUP_SHOWN_KEY = StringDecoder.decode("");
    private static final String SPEED_PASS_READY_KEY = StringDecoder.decode("");
    private static final String WELFARE_ENABLED_KEY = StringDecoder.decode("");
    private static final String SIGN_IN_ENABLED_KEY = StringDecoder.decode("");
    private static final String GAME_LIST_HIDDEN_KEY = StringDecoder.decode("");
    private static final String LAST_ACTIVITY_ID_KEY = StringDecoder.decode("");
    private static final String GUILDS_RECOMMEND_SHOWN_KEY = StringDecoder.decode("");
    private static final String REPEAT_CLICK_OPT_KEY = StringDecoder.decode("");
    private static final String LAST_BALL_DATE_KEY = StringDecoder.decode("");
    private static final String SHOWN_TODAY_KEY = StringDecoder.decode("");
    private static final String LAST_SHOWN_DATE_KEY = StringDecoder.decode("");
    private static final String LAST_ACCOUNT_KEY = StringDecoder.decode("");
    private static final String UUID_KEY = StringDecoder.decode("");

    // 只上报一次（GameApiClient.reportStringIfNotLogged）
    public boolean isReported() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(REPORTED_KEY, false);
    }

    public void markReported() {
        // One-way marker: nothing in this class clears it, so isReported stays true across
        // launches.
        MmkvManager.getMmkv(STORE_NAME).encode(REPORTED_KEY, true);
    }

    // 应用退到后台时调用（AppLifecycleHelper），记下时间
    public void onAppBackground() {
        // Stored as a long of epoch milliseconds.
        MmkvManager.getMmkv(STORE_NAME).encode(BACKGROUND_TIME_KEY, System.currentTimeMillis());
    }

    // AppLifecycleHelper.getStatus 的值
    public int getStatus() {
        // Returns 0 when nothing has been stored.
        return MmkvManager.getMmkv(STORE_NAME).decodeInt(STATUS_KEY, 0);
    }

    // 交给游戏 SDK 的会话ID（GameBridgeImpl），resetSession 时换新
    @NonNull
    public String getSessionId() {
        // The id is created lazily: an empty stored value triggers resetSession and a reread, so
        // from then on the result is a random UUID string.
        String sessionId = MmkvManager.getMmkv(STORE_NAME).decodeString(SESSION_ID_KEY, "");
        if (StringUtils.isEmpty(sessionId)) {
            resetSession();
            sessionId = MmkvManager.getMmkv(STORE_NAME).decodeString(SESSION_ID_KEY, "");
        }
        return sessionId;
    }

    public void resetSession() {
        // Each call replaces the id with a new random UUID, which later getSessionId calls return.
        MmkvManager.getMmkv(STORE_NAME).encode(SESSION_ID_KEY, java.util.UUID.randomUUID().toString());
    }

    // 游戏 SDK 读的开关（GameBridgeImpl.isSwitchOn）
    public boolean isSwitchOn() {
        // False when never stored.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(SWITCH_ON_KEY, false);
    }

    // 游戏 SDK 读写的开关（GameBridgeImpl.isFeatureTwoOn / setFeatureFlag）
    public boolean isFeatureTwoOn() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FEATURE_TWO_KEY, false);
    }

    public void setFeatureFlag(boolean state) {
        // Writes the same key that isFeatureTwoOn reads.
        MmkvManager.getMmkv(STORE_NAME).encode(FEATURE_TWO_KEY, state);
    }

    // WzWebView 的内核选择：1 系统 WebView，2 X5，其他按配置
    public int getMode() {
        // 0 when nothing has been chosen. setMode writes this key.
        return MmkvManager.getMmkv(STORE_NAME).decodeInt(MODE_KEY, 0);
    }

    // GameForegroundService 按它在两个通知标题间选一个（调用方只写了混淆名 g0）
    public boolean g0() {
        // Reads a stored boolean that defaults to false.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(FLAG_G0_KEY, false);
    }

    // GameForegroundService：小米机型上还没补刷过通知时为 true
    public boolean isMiuiNotificationRefreshPending() {
        return !MmkvManager.getMmkv(STORE_NAME).decodeBool(MIUI_NOTIFICATION_REFRESHED_KEY, false);
    }

    // GameForegroundService：补刷过通知后记下
    public void markMiuiNotificationRefreshed() {
        // After this, isMiuiNotificationRefreshPending returns false in every later launch.
        MmkvManager.getMmkv(STORE_NAME).encode(MIUI_NOTIFICATION_REFRESHED_KEY, true);
    }

    // 引导是否展示过（TiktokFragment、GuildsGuideView）
    public boolean isGuideShown() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(GUIDE_SHOWN_KEY, false);
    }

    public void markGuideShown() {
        // One-way: nothing in this class resets it.
        MmkvManager.getMmkv(STORE_NAME).encode(GUIDE_SHOWN_KEY, true);
    }

    // 游戏列表的新手引导走完（GuideDialogView）
    public void setGuideFinished() {
        // Stores true. This class has no matching read.
        MmkvManager.getMmkv(STORE_NAME).encode(GUIDE_FINISHED_KEY, true);
    }

    // 首页游戏引导弹窗（HomePopHelper 查，CPLGameGuideDialog 展示后记下）
    public boolean isGameGuideShown() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(GAME_GUIDE_SHOWN_KEY, false);
    }

    public boolean needsGameGuide() {
        // Inverse of isGameGuideShown: true until markCplGameGuideShown runs.
        return !isGameGuideShown();
    }

    public void markCplGameGuideShown() {
        MmkvManager.getMmkv(STORE_NAME).encode(GAME_GUIDE_SHOWN_KEY, true);
    }

    // 快速赚球每天一次（HomePopHelper 比较日期，CPLFastMakeDialog 展示后记下当天）
    public String getLastBallDate() {
        return MmkvManager.getMmkv(STORE_NAME).decodeString(LAST_BALL_DATE_KEY, "");
    }

    public void markCplFastMakeShown() {
        // Stores the formatted current time, so a later equality check against the same format
        // matches for the rest of that period.
        String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
        MmkvManager.getMmkv(STORE_NAME).encode(LAST_BALL_DATE_KEY, today);
    }

    /**
     * This and the next two methods are write-only markers in this class, each storing true under
     * its own key.
     */
    public void markWinningIdeaDialogShown() {
        MmkvManager.getMmkv(STORE_NAME).encode(WINNING_IDEA_SHOWN_KEY, true);
    }

    public void markBrandPageShown() {
        MmkvManager.getMmkv(STORE_NAME).encode(BRAND_PAGE_SHOWN_KEY, true);
    }

    public void markDailyCashDialogShown() {
        MmkvManager.getMmkv(STORE_NAME).encode(DAILY_CASH_SHOWN_KEY, true);
    }

    // 加速卡弹窗展示过（SpeedPassDialog、SpeedPass2Dialog）
    public void markPopupShown() {
        // Stores true under its own key. The key is separate from SPEED_PASS_READY_KEY, which
        // resetSpeedPassState controls.
        MmkvManager.getMmkv(STORE_NAME).encode(POPUP_SHOWN_KEY, true);
    }

    // 加速卡弹窗（HomePopHelper 查，SpeedPassDialog 展示后关掉）
    public boolean isSpeedPassReady() {
        // Defaults to true, so the popup counts as ready until resetSpeedPassState writes false.
        // Nothing here sets it back to true.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(SPEED_PASS_READY_KEY, true);
    }

    public void resetSpeedPassState() {
        MmkvManager.getMmkv(STORE_NAME).encode(SPEED_PASS_READY_KEY, false);
    }

    // 福利中心弹窗（HomePopHelper 查，WelfareCenterDialog 展示后关掉）
    public boolean isWelfareEnabled() {
        // Defaults to true until resetWelfareState writes false, and nothing in this class turns
        // it back on.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(WELFARE_ENABLED_KEY, true);
    }

    public void resetWelfareState() {
        MmkvManager.getMmkv(STORE_NAME).encode(WELFARE_ENABLED_KEY, false);
    }

    // 签到弹窗（HomePopHelper）
    public boolean isSignInEnabled() {
        // Defaults to true. This class has no setter for it.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(SIGN_IN_ENABLED_KEY, true);
    }

    // 首页游戏列表弹窗（HomePopHelper）
    public boolean isGameListHidden() {
        // Defaults to false when never stored.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(GAME_LIST_HIDDEN_KEY, false);
    }

    // 加速卡活动弹窗（HomePopHelper）：首次与当天
    public boolean isShownToday() {
        // Stored as written. It does not reset by itself when the date changes.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(SHOWN_TODAY_KEY, false);
    }

    public void setShownToday(boolean shown) {
        MmkvManager.getMmkv(STORE_NAME).encode(SHOWN_TODAY_KEY, shown);
    }

    public String getLastShownDate() {
        return MmkvManager.getMmkv(STORE_NAME).decodeString(LAST_SHOWN_DATE_KEY, "");
    }

    public void setLastShownDate(String date) {
        // Stores whatever text the caller passes, and no format is enforced here.
        MmkvManager.getMmkv(STORE_NAME).encode(LAST_SHOWN_DATE_KEY, date);
    }

    // SpeedPassPopView 展示的活动ID
    public long getLastActivityId() {
        // 0 when no activity id has been recorded.
        return MmkvManager.getMmkv(STORE_NAME).decodeLong(LAST_ACTIVITY_ID_KEY, 0L);
    }

    public void setLastActivityId(long activityId) {
        MmkvManager.getMmkv(STORE_NAME).encode(LAST_ACTIVITY_ID_KEY, activityId);
    }

    // GuildsRecommendView 展示后调用
    public void onGuildsRecommendShown() {
        MmkvManager.getMmkv(STORE_NAME).encode(GUILDS_RECOMMEND_SHOWN_KEY, true);
    }

    // 已绑定上报过的手机号（HomePopHelper），绑定后 updateUuid 换新UUID
    public String getLastAccount() {
        return MmkvManager.getMmkv(STORE_NAME).decodeString(LAST_ACCOUNT_KEY, "");
    }

    public void setLastAccount(String account) {
        // Stores the caller's text as given, overwriting the earlier account.
        MmkvManager.getMmkv(STORE_NAME).encode(LAST_ACCOUNT_KEY, account);
    }

    public void updateUuid() {
        // Each call overwrites the stored value with a new random UUID.
        MmkvManager.getMmkv(STORE_NAME).encode(UUID_KEY, java.util.UUID.randomUUID().toString());
    }

    // 首页列表重复点击优化的开关（GameList237Fragment），未保存时为 null
    @Nullable
    public RepeatClickOpt getRepeatClickOpt() {
        try {
            String json = MmkvManager.getMmkv(STORE_NAME).decodeString(REPEAT_CLICK_OPT_KEY, "");
            if (StringUtils.isEmpty(json)) {
                return null;
            }
            // Gson builds the object with RepeatClickOpt's no-argument constructor, so a field
            // missing from the JSON keeps its default: 0, false or the empty channelNos text.
            return GsonUtils.fromJson(json, RepeatClickOpt.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Plain holder filled by Gson. Its field names must match the keys in the stored JSON.
     */
    public static class RepeatClickOpt {
        public int openVersion;
        public boolean enable;
        public String channelNos = "";
    }

    // 首页游戏列表与弹窗出现时调用（GameList237Fragment、EmbedGameWinningIdeaV2Dialog）：重读缓存的启动次数
    public void refresh() {
        // Refreshes only the launch-count cache. The cached config and the gate latch are
        // untouched.
        refreshLaunchCount();
    }

    private static final String SAVED_DEVICE_ID_KEY = StringDecoder.decode("");

    // DeviceIdentity 生成并保存的设备标识，未保存时为空串
    @NonNull
    public String getSavedDeviceId() {
        return MmkvManager.getMmkv(STORE_NAME).decodeString(SAVED_DEVICE_ID_KEY, "");
    }

    public void setSavedDeviceId(@NonNull String deviceId) {
        // Overwrites any earlier id without checking it.
        MmkvManager.getMmkv(STORE_NAME).encode(SAVED_DEVICE_ID_KEY, deviceId);
    }

    private static final String TIKTOK_TAB_VISITED_KEY = StringDecoder.decode("");
    private static final String CPL_TAB_GUIDE_SHOWN_KEY = StringDecoder.decode("");
    private static final String HOME_PAUSE_TIME_KEY = StringDecoder.decode("");
    private static final String NOTIFICATION_ON_KEY = StringDecoder.decode("");
    private static final String TOKEN_LOCKED_KEY = StringDecoder.decode("");
    private static final String GAME_INTENTION_STATUS_KEY = StringDecoder.decode("");
    private static final String TEST_HOST_KEY = StringDecoder.decode("");
    private static final String PAY_GROUP_1 = StringDecoder.decode("");
    private static final String PAY_GROUP_2 = StringDecoder.decode("");

    // 首页短视频 Tab 的角标：点开过后不再显示（HomeActivity）
    public boolean isTiktokTabVisited() {
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(TIKTOK_TAB_VISITED_KEY, false);
    }

    public void markTiktokTabVisited() {
        // After this, isTiktokTabVisited stays true across launches.
        MmkvManager.getMmkv(STORE_NAME).encode(TIKTOK_TAB_VISITED_KEY, true);
    }

    // 外链游戏 Tab 的引导展示后记下（HomeActivity）
    public void markCplTabGuideShown() {
        // Stores true. This class has no matching read.
        MmkvManager.getMmkv(STORE_NAME).encode(CPL_TAB_GUIDE_SHOWN_KEY, true);
    }

    // 首页退到后台时调用（HomeActivity.onPause），记下时间
    public void onHomePause() {
        // Epoch milliseconds, kept under a key separate from the time onAppBackground records.
        MmkvManager.getMmkv(STORE_NAME).encode(HOME_PAUSE_TIME_KEY, System.currentTimeMillis());
    }

    // H5 设置的提醒开关（EmbedGameJsBridge）
    public void setNotificationOn(boolean isOn) {
        MmkvManager.getMmkv(STORE_NAME).encode(NOTIFICATION_ON_KEY, isOn);
    }

    public boolean isNotificationOn() {
        // False until setNotificationOn(true) has been stored.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(NOTIFICATION_ON_KEY, false);
    }

    // 锁定时不再初始化 token（SdkInitHelper.initOnce）
    public boolean isTokenLocked() {
        // Defaults to false when never stored.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(TOKEN_LOCKED_KEY, false);
    }

    // 付费用户分组：按用户类型（userClass，存于 stringR）判断，首页弹窗对它们不弹（HomeVm）
    public boolean checkIsPayGroup1() {
        // Reads the user class from storage on each call, so it reflects the last updateAppConfig
        // rather than the cached config.
        return PAY_GROUP_1.equals(getUserClass());
    }

    public boolean checkIsPayGroup2() {
        // Same storage read as checkIsPayGroup1, compared with the second group name.
        return PAY_GROUP_2.equals(getUserClass());
    }

    // 游戏兴趣意愿：0 未选，1 已提交，2 跳过；未选时首页请求兴趣意愿弹窗（HomeVm）
    public boolean getGameIntentionSwitchStatus() {
        // True for status 0 and also when nothing is stored, since the default is 0. Statuses 1
        // and 2 give false.
        return MmkvManager.getMmkv(STORE_NAME).decodeInt(GAME_INTENTION_STATUS_KEY, 0) == 0;
    }

    public void setGameIntentionStatus(int status) {
        // Any int is stored as given. Only 0 is treated specially by the getter.
        MmkvManager.getMmkv(STORE_NAME).encode(GAME_INTENTION_STATUS_KEY, status);
    }

    // 是否会员（测试页 TestFragment）
    public boolean isVip() {
        // Same fallback as isAppStoreAuditEnabled, but the cached path reads vipState without a
        // null check, so a cached config must carry one.
        if (null == appConfig) {
            UserProfile userProfile = getUserProfile();
            if (null == userProfile) {
                return false;
            }
            return userProfile.getVip();
        }
        return appConfig.vipState.getVip();
    }

    // 测试页选择的服务器：测试或正式（TestFragment；AppContext.isTestEnvironment 读）
    public void setTestHost(boolean testHost) {
        // Saved to storage, so the chosen server survives restarts.
        MmkvManager.getMmkv(STORE_NAME).encode(TEST_HOST_KEY, testHost);
    }

    public boolean isTestHost() {
        // Defaults to false, the non-test choice, when never stored.
        return MmkvManager.getMmkv(STORE_NAME).decodeBool(TEST_HOST_KEY, false);
    }

    // 测试页选择 WzWebView 的内核（getMode 读）：0 按配置，1 系统 WebView，2 X5（TestFragment）
    public void setMode(int mode) {
        // Any int is accepted and stored unchanged, including values outside the three described.
        MmkvManager.getMmkv(STORE_NAME).encode(MODE_KEY, mode);
    }

}
