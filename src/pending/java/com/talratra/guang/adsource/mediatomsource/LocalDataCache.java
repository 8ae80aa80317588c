package com.talratra.guang.adsource.mediatomsource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.talratra.guang.base.beans.ali.AliLoginResult;
import com.talratra.guang.base.beans.wx.WxLoginResult;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 应用的本地数据：登录结果、用户信息、搜索历史与兴趣分类交给 SettingsStore；
 * 会话、弹窗/引导标记、日期与配置存在本类自己的 MMKV 里。
 */
public class LocalDataCache {
    private static final String STORE_ID = "local_data_cache";

    private static volatile LocalDataCache instance;

    private final Gson gson = new Gson();
    private String sessionId = UUID.randomUUID().toString();

    private LocalDataCache() {
    }

    public static LocalDataCache getInstance() {
        if (instance == null) {
            synchronized (LocalDataCache.class) {
                if (instance == null) {
                    instance = new LocalDataCache();
                }
            }
        }
        return instance;
    }

    private MMKV store() {
        return MMKV.mmkvWithID(STORE_ID);
    }

    private SettingsStore settings() {
        return SettingsStore.getInstance();
    }

    private boolean flag(String key) {
        return store().decodeBool(key, false);
    }

    private void setFlag(String key, boolean value) {
        store().encode(key, value);
    }

    // ---------------- 登录与用户（SettingsStore） ----------------

    @Nullable
    public WxLoginResult getWxLoginResult() {
        return settings().getWxLogin();
    }

    public void saveWxLoginResult(WxLoginResult result) {
        settings().saveWxLogin(result);
    }

    public void clearWxLoginResult() {
        settings().clearWxLogin();
    }

    @Nullable
    public AliLoginResult getAliLoginResult() {
        return settings().getAliLogin();
    }

    public void saveAliLoginResult(AliLoginResult result) {
        settings().saveAliLogin(result);
    }

    public void clearAliLoginResult() {
        settings().clearAliLogin();
    }

    /** 当前的登录结果（微信优先），未登录时为 null */
    @Nullable
    public Object getLoginInfo() {
        WxLoginResult wx = getWxLoginResult();
        if (wx != null) return wx;
        return getAliLoginResult();
    }

    @Nullable
    public UserProfile getUserInfo() {
        return settings().getUserProfile();
    }

    public boolean isOasasMode() {
        return settings().isOasasSwitchOn();
    }

    // ---------------- 搜索历史与兴趣分类（SettingsStore） ----------------

    public void addSearchHistory(String keyword) {
        settings().addToSearchHistory(keyword);
    }

    public void removeSearchHistory(String keyword) {
        settings().removeFromSearchHistory(keyword);
    }

    public void deleteSearchHistory(String keyword) {
        settings().removeFromSearchHistory(keyword);
    }

    public void clearSearchHistory() {
        settings().clearSearchHistory();
    }

    public List<String> getSearchHistory() {
        return settings().getSearchHistory();
    }

    @Nullable
    public Payload getClassifyConfig() {
        return settings().getPayload();
    }

    public void saveClassifyConfig(@NonNull Payload payload) {
        settings().setPayload(payload);
    }

    // ---------------- 广告详情与配置 ----------------

    public void saveAdDetailInfo(AdDetailInfo info) {
        if (info == null) return;
        store().encode("ad_detail_info", gson.toJson(info));
        store().encode("app_id", info.appId == null ? "" : info.appId);
    }

    @NonNull
    public String getAppId() {
        return store().decodeString("app_id", "");
    }

    @NonNull
    public JSONObject getPrimaryConfig() {
        return readJson("primary_config");
    }

    @NonNull
    public JSONObject getSecondaryConfig() {
        return readJson("secondary_config");
    }

    private JSONObject readJson(String key) {
        String json = store().decodeString(key, "");
        try {
            return json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Nullable
    public RepeatClickOpt getRepeatClickOpt() {
        String json = store().decodeString("repeat_click_opt", "");
        if (json == null || json.isEmpty()) return null;
        return gson.fromJson(json, RepeatClickOpt.class);
    }

    public int getMode() {
        return store().decodeInt("mode", 0);
    }

    public int getStatus() {
        return store().decodeInt("status", 0);
    }

    public boolean getFlag(boolean defaultValue) {
        return store().decodeBool("flag", defaultValue);
    }

    // ---------------- 会话 ----------------

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    public void resetSession() {
        sessionId = UUID.randomUUID().toString();
    }

    public void onAppBackground() {
        store().encode("background_time", System.currentTimeMillis());
    }

    public void refresh() {
        store().encode("refresh_time", System.currentTimeMillis());
    }

    public void updateUuid() {
        store().encode("uuid", UUID.randomUUID().toString());
    }

    @NonNull
    public List<String> getSavedKeys() {
        Set<String> keys = store().decodeStringSet("saved_keys");
        return keys == null ? new ArrayList<>() : new ArrayList<>(keys);
    }

    // ---------------- 开关 ----------------

    public boolean isSwitchOn() {
        return flag("switch_on");
    }

    public boolean isFeatureTwoOn() {
        return flag("feature_two");
    }

    public void setFeatureFlag(boolean state) {
        setFlag("feature_two", state);
    }

    public boolean isRedPacketHidden() {
        return flag("red_packet_hidden");
    }

    public boolean isGameListHidden() {
        return flag("game_list_hidden");
    }

    public boolean isSignInEnabled() {
        return flag("sign_in_enabled");
    }

    public boolean isWelfareEnabled() {
        return flag("welfare_enabled");
    }

    public void resetWelfareState() {
        setFlag("welfare_enabled", false);
    }

    public boolean isSpeedPassReady() {
        return flag("speed_pass_ready");
    }

    public void resetSpeedPassState() {
        setFlag("speed_pass_ready", false);
    }

    public boolean isReported() {
        return flag("reported");
    }

    public void markReported() {
        setFlag("reported", true);
    }

    public boolean g0() {
        return flag("g0");
    }

    /** 一次性的步骤是否还没做（s0 之后为 false） */
    public boolean l1() {
        return !flag("s0");
    }

    public void s0() {
        setFlag("s0", true);
    }

    // ---------------- 引导与弹窗 ----------------

    public boolean isGuideShown() {
        return flag("guide_shown");
    }

    public void markGuideShown() {
        setFlag("guide_shown", true);
    }

    public boolean isGameGuideShown() {
        return flag("game_guide_shown");
    }

    public boolean needsGameGuide() {
        return !isGameGuideShown();
    }

    public void markCplGameGuideShown() {
        setFlag("cpl_game_guide_shown", true);
    }

    public void markCplFastMakeShown() {
        setFlag("cpl_fast_make_shown", true);
    }

    public void markBrandPageShown() {
        setFlag("brand_page_shown", true);
    }

    public void markDailyCashDialogShown() {
        setFlag("daily_cash_dialog_shown", true);
    }

    public void markWinningIdeaDialogShown() {
        setFlag("winning_idea_dialog_shown", true);
    }

    public void markPopupShown() {
        setFlag("popup_shown", true);
    }

    public boolean isShownToday() {
        return flag("shown_today");
    }

    public void setShownToday(boolean shown) {
        setFlag("shown_today", shown);
    }

    @NonNull
    public String getLastShownDate() {
        return store().decodeString("last_shown_date", "");
    }

    public void setLastShownDate(String date) {
        store().encode("last_shown_date", date);
    }

    @NonNull
    public String getLastBallDate() {
        return store().decodeString("last_ball_date", "");
    }

    @NonNull
    public String getLastAccount() {
        return store().decodeString("last_account", "");
    }

    public void setLastAccount(String account) {
        store().encode("last_account", account);
    }

    public long getLastActivityId() {
        return store().decodeLong("last_activity_id", -1L);
    }

    public void setLastActivityId(long id) {
        store().encode("last_activity_id", id);
    }

    /** 首页列表重复点击优化的开放版本 */
    public static class RepeatClickOpt {
        private int openVersion;

        public int getOpenVersion() {
            return openVersion;
        }
    }
}
