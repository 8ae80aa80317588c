/*
 * Application entry that runs shared setup in every process and then splits. The main process
 * starts the business, lifecycle, status, sharing and notification helpers in sequence and queues
 * widget restoration on an IO thread. Any other process only runs the game-process init. initSdk
 * is static and is not called from onCreate.
 */
package com.daltatix.yhyyb;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.daltatix.yhyyb.embedded_game.widget.GameAppWidgetManager;
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk;
import com.talratra.guang.adsource.mediatomsource.AnalyticsHelper;
import com.talratra.guang.adsource.mediatomsource.AppLifecycleHelper;
import com.talratra.guang.adsource.mediatomsource.AppStatusMonitor;
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper;
import com.talratra.guang.adsource.mediatomsource.NotificationHelper;
import com.talratra.guang.adsource.mediatomsource.ProcessUtils;
import com.talratra.guang.adsource.mediatomsource.ShareHelper;
import com.tencent.mmkv.MMKV;

/**
 * 应用入口：主进程初始化工具、存储、游戏 SDK（Koin 容器模块）、生命周期监听、分享预初始化、推荐游戏通知与桌面小组件；
 * 游戏进程只初始化游戏进程 SDK。
 * 用户同意隐私协议后由闪屏页调用 initSdk 启动统计 SDK 与分享 SDK。
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // These two calls come before the process check, so every process gets the utility setup
        // and the key-value storage setup.
        Utils.init(this);
        MMKV.initialize(this);
        if (ProcessUtils.INSTANCE.isMainProcess(this)) {
            GameBusinessSdk.INSTANCE.preInit(this);
            GameSdkWrapper.getInstance().init(this);
            AppLifecycleHelper.getInstance().init(this);
            AppLifecycleHelper.getInstance().registerCallbacks(this);
            AppStatusMonitor.INSTANCE.init(this);
            ShareHelper.getInstance().preInit(this);
            // 推荐游戏的常驻通知
            NotificationHelper.INSTANCE.startService(this);
            // 按数据库记录重新绑定桌面小组件（读库放到 IO 线程）
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    // This runs on a background thread, so onCreate returns without waiting and
                    // this work may still be running afterwards. The true it returns is not used.
                    GameAppWidgetManager.INSTANCE.initialize(MainApplication.this);
                    return true;
                }

                // Nothing is done with the result; the task exists only for its background side
                // effect.
                @Override
                public void onSuccess(Boolean result) {
                }
            });
        } else {
            GameSdkWrapper.getInstance().initGameProcess(this);
        }
    }

    /** 用户同意协议后启动统计 SDK 与分享 SDK */
    public static void initSdk(Application application, Activity activity) {
        // Analytics starts before sharing is initialized, and only the analytics call receives the
        // activity.
        AnalyticsHelper.getInstance().startSdk(application, activity);
        ShareHelper.getInstance().init(application);
    }
}
