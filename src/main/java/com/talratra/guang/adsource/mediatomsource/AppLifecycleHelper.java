/*
 * Ties app-wide lifecycle signals to login config, notification widgets, game-state refresh and
 * tip overlays, held as one process-wide instance. registerCallbacks hooks activity lifecycle and
 * app foreground/background through utilcode. Each foreground can post a HotStartEvent and runs
 * refreshNotificationWidgets and refreshGameState. Both refreshes proceed only when the app is
 * enabled, the ad loader is ready and SettingsStore holds an AppConfig. onLoginResult stores the
 * config before making those same calls. The activity list and game list live only in memory here,
 * while payload and status are read from and written to SettingsStore.
 */
package com.talratra.guang.adsource.mediatomsource;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.biz.base.page.AbstractActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.jiujiuquwan.wzkj.wxapi.WXEntryActivity;
import com.jiujiuquwan.wzkj.wxapi.WXPayEntryActivity;
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerActivity;
import com.daltatix.yhyyb.home.HomeActivity;
import com.talratra.guang.base.beans.ali.AliLoginResult;
import com.talratra.guang.base.beans.wx.WxLoginResult;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

/**
 * 应用生命周期帮助类
 */
public class AppLifecycleHelper {

    /**
     * Set to true by markStarted; the AtomicBoolean makes the write visible to other threads
     * without locking.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    private GameListConfig gameListConfig = null;
    private ActivityListBean activityList = null;
    /**
     * Becomes true once markReady runs; no method here sets it back to false.
     */
    private boolean ready = false;

    /**
     * 上报环境信息
     */
    private void initGameSdk() {
        // 检查应用和广告加载状态
        if (AppContext.isEnabled(AppContext.getContext()) && AdLoader.getInstance().isReady()) {
            // Runs only when both the enabled check and the ad-loader check pass. Unlike the
            // refresh methods, it does not also require a stored AppConfig.
            EnvironmentChecker2.INSTANCE.reportEnvironment(AppContext.getContext());
        }
    }
    /**
     * 清除无效的登录状态
     */
    private void clearInvalidLogin(AppConfig result) {
        // With no config to compare against, both cached logins are kept as they are.
        if (result == null)
            return;
        WxLoginResult wxResult = SettingsStore.getInstance().getWxLogin();
        // Only emptiness of the server-side id is checked. Example: a cached WeChat login with
        // weixinOpenId "" is tracked and cleared. Any non-empty weixinOpenId keeps the cache, even
        // if it belongs to another account.
        if (StringUtils.isEmpty(result.weixinOpenId) && wxResult != null) {
            EventTracker.trackSimple(StringDecoder.decode(""));
            SettingsStore.getInstance().clearWxLogin();
        }
        AliLoginResult aliResult = SettingsStore.getInstance().getAliLogin();
        // Same rule for the Ali login: it is cleared only when aliUserId is empty and a cached
        // result exists.
        if (StringUtils.isEmpty(result.aliUserId) && aliResult != null) {
            EventTracker.trackSimple(StringDecoder.decode(""));
            SettingsStore.getInstance().clearAliLogin();
        }
    }
    /**
     * 获取实例
     */
    public static AppLifecycleHelper getInstance() {
        // The holder idiom creates the instance when SingletonHolder is first loaded, and the
        // JVM's class initialisation makes that creation thread-safe.
        return SingletonHolder.get();
    }

    private void onAppBackground(@NonNull Activity activity) {
        DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + activity);
        // Background handling only logs and lets SettingsStore react; no refresh is attempted
        // here.
        SettingsStore.getInstance().onAppBackground();
    }

    private void onAppForeground(Activity activity) {
        DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + activity);
        // HotStartEvent is posted only when the activity coming to the foreground is HomeActivity.
        // Any other activity skips it but still gets both refreshes.
        if (activity instanceof HomeActivity) {
            EventBus.getDefault().post(new HotStartEvent());
        }
        // Both refreshes run on every foreground and return early on their own guards, so an early
        // foreground before login does nothing.
        refreshNotificationWidgets();
        refreshGameState();
    }

    public void onLoginResult(AppConfig result) {
        // Stored first because the refresh calls below return early while SettingsStore has no
        // AppConfig; moving this line later would make them skip.
        SettingsStore.getInstance().updateAppConfig(result);
        // getInstance() is this same object, so this is equivalent to calling reportAppId()
        // directly.
        getInstance().reportAppId();
        ShortcutHelper.INSTANCE.installShortcut(AppContext.getApplication());
        refreshNotificationWidgets();
        refreshGameState();
        // Runs after the config update; a null result returns early there without touching cached
        // logins.
        clearInvalidLogin(result);
        initGameSdk();
        DeviceIdentity.INSTANCE.prepareAsync();
    }

    public int getStatus() {
        // Status is read from SettingsStore on each call, so it is never stale relative to the
        // store.
        return SettingsStore.getInstance().getStatus();
    }

    @Nullable
    public Payload getConfig() {
        // May return null until setConfig has stored a payload.
        return SettingsStore.getInstance().getPayload();
    }

    @Nullable
    public ActivityListBean getActivityList() {
        return activityList;
    }

    @Nullable
    public GameListConfig getGameListConfig() {
        return gameListConfig;
    }

    public Boolean isFlagEnabled() {
        // Result depends only on comparing two decoded strings; the value is boxed into a Boolean.
        return !StringDecoder.decode("").equals(StringDecoder.decode(""));
    }

    public int getFlagCode() {
        // Returns 0 only when the two decoded strings differ and the extra switch (queried with
        // true) is on; every other case gives 1.
        if (!StringDecoder.decode("").equals(StringDecoder.decode("")) && SettingsStore.getInstance().getExtraSwitch(true)) {
            return 0;
        }
        return 1;
    }

    public void init(Application app) {
        // reportAppId returns without effect while no user id is stored, so calling init before
        // login sets no parameter.
        reportAppId();
    }

    public void registerCallbacks(Application application) {
        // Resume shows a tip when needed and destroy removes it, so overlays follow each
        // activity's visible lifetime. Start and stop only log.
        ActivityUtils.addActivityLifecycleCallbacks(new Utils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + activity);
                TipOverlayManager.INSTANCE.removeTip(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                super.onActivityResumed(activity);
                DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + activity);
                TipOverlayManager.INSTANCE.showTipIfNeeded(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                super.onActivityStarted(activity);
                DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                super.onActivityStopped(activity);
                DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + activity);
            }
        });

        // App-level foreground/background transitions are forwarded to the private handlers above.
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onBackground(Activity activity) {
                onAppBackground(activity);
            }

            @Override
            public void onForeground(Activity activity) {
                onAppForeground(activity);
            }
        });

        // The predicate answers true for AbstractActivity subclasses, GameContainerActivity and
        // the two wxapi entry activities, and false for any other activity.
        TipOverlayManager.INSTANCE.setFilter(new Function1<Activity, Boolean>() {
            @Override
            public Boolean invoke(Activity activity) {
                return (activity instanceof AbstractActivity || activity instanceof GameContainerActivity || activity instanceof WXEntryActivity || activity instanceof WXPayEntryActivity);
            }
        });
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setConfig(@NonNull Payload homePageInfoBeans) {
        SettingsStore.getInstance().setPayload(homePageInfoBeans);
    }

    public void setActivityList(@NonNull ActivityListBean activityOfAdList) {
        this.activityList = activityOfAdList;
    }

    public void setGameListConfig(@NonNull GameListConfig appListConfig) {
        this.gameListConfig = appListConfig;
    }

    public void markStarted() {
        started.set(true);
    }

    public void markReady() {
        // Call order among markStarted, markReady and the setters is not enforced by this class.
        this.ready = true;
    }

    public void resetSession() {
        SettingsStore.getInstance().resetSession();
    }

    public void refreshGameState() {
        // 检查1：应用状态验证
        if (!AppContext.isEnabled(AppContext.getContext())) {
            return;
        }

        // 检查2：广告加载状态验证
        if (!AdLoader.getInstance().isReady()) {
            return;
        }

        // 检查3：登录信息验证
        if (SettingsStore.getInstance().getAppConfig() == null) {
            return;
        }

        // Reached only when all three checks pass.
        GameApiClient.requestGameState();
    }

    public void reportAppId() {
        String appId = SettingsStore.getInstance().getUserIdString();
        // StringUtils.isEmpty covers both null and "", so no parameter is set before a user id
        // exists.
        if (StringUtils.isEmpty(appId))
            return;
        BannerAd.setParam(StringDecoder.decode(""), appId);
    }

    public void refreshNotificationWidgets() {
        // 检查1：应用状态验证
        if (!AppContext.isEnabled(AppContext.getContext())) {
            return;
        }

        // 检查2：广告加载状态验证
        if (!AdLoader.getInstance().isReady()) {
            return;
        }

        // 检查3：登录信息验证
        if (SettingsStore.getInstance().getAppConfig() == null) {
            return;
        }

        // The final request still goes through the timing manager, which decides whether it is
        // allowed.
        NotificationWidgetsTimingManager.INSTANCE.requestIfAllowed();
    }

    /**
     * Private constructor, so only SingletonHolder can create the instance.
     */
    private AppLifecycleHelper() {
    }

    public static final class SingletonHolder {

        /**
         * Created once when the holder class initialises and never replaced.
         */
        private static final AppLifecycleHelper instance = new AppLifecycleHelper();

        private SingletonHolder() {
        }

        public static AppLifecycleHelper get() {
            return instance;
        }
    }
}
