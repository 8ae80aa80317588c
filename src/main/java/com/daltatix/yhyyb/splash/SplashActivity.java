/*
 * Runs the app's start-up sequence and picks where the user lands. SDK init success leads, one
 * second later, through the usability check, device activation, saving user info and fetching file
 * URLs to onAfterGetUserInfo; init failure goes there at once. That method sets mSplashType from
 * intent extras and resource readiness and routes one second later: shortcut types go to
 * HomeActivity, the others run the splash steps that either load a game fragment or show the home
 * style and leave. StartAgainEvent and ShortcutShowEvent redirect once mAfterSplashAd is set.
 */
package com.daltatix.yhyyb.splash;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.daltatix.yhyyb.MainApplication;
import com.daltatix.yhyyb.databinding.PageGameSplashBinding;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerActivity;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;
import com.daltatix.yhyyb.guide.GuideActivity;
import com.daltatix.yhyyb.home.HomeActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConfig;
import unnamed.AppManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.DataSourceReturn;
import unnamed.DeviceActivateCallback;
import unnamed.DeviceStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import unnamed.InitAppReturn;
import unnamed.InitCallback;
import unnamed.LaunchTracker;
import unnamed.ResourceChecker;
import com.talratra.guang.adsource.mediatomsource.ResultCallback;
import unnamed.SceneSdk;
import unnamed.ShortcutShowEvent;
import unnamed.StartAgainEvent;
import com.talratra.guang.adsource.mediatomsource.LogUtil;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;
import unnamed.Tracker;
import unnamed.UsableCheckCallback;
import unnamed.UserApi;
import unnamed.UserInfoDto;

/**
 * App 开屏页
 */
public class SplashActivity extends GameContainerActivity {
    //正常情况下的开屏
    private static final int TYPE_SPLASH_NORMAL = 0;
    //开屏页展示游戏
    private static final int TYPE_SPLASH_GAME = 1;

    /**
     * Shortcut launch types; the launch helpers below put these values into the intent, and
     * onAfterGetUserInfo compares the type extra against them.
     */
    private static final int TYPE_SPLASH_SHORTCUT_GAME = 2;
    private static final int TYPE_SPLASH_SHORTCUT_HOME = 3;
    private PageGameSplashBinding binding;
    //开屏标志位，默认为 0。指定开屏页类型。
    private int mSplashType = TYPE_SPLASH_NORMAL;
    /**
     * Set in onAfterShowSplashAd; until then both event handlers defer or only log instead of
     * navigating.
     */
    private boolean mAfterSplashAd;//广告播放完毕
    //当此字段为true时，说明要进入游戏，但直接进入首页
    private boolean mWantGo2GameButJustGo2Main = false;
    /**
     * Fragment currently placed in flGameContainer, returned by getGameFragment; null until
     * runGameStyle runs.
     */
    private SplashGameFragment mSplashGameFragment;

    /**
     * The binding, content view and EventBus registration are set up before initData, so they
     * exist when the asynchronous callbacks started there fire.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化视图的binding
        binding = PageGameSplashBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        //初始化事件总线
        EventBus.getDefault().register(this);
        initView();
        //加载各种数据
        initData();
    }

    /**
     * Posted by SplashGameFragment when the first game load fails. After the splash step it goes
     * straight to HomeActivity; before it, only the flag is set, and onAfterShowSplashAd acts on
     * it for the game type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartAgainEvent startAgainEvent) {
        Tracker.log(StringDecoder.decode(""));
        if (mAfterSplashAd) {
            if (SceneSdk.isDebug()) {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
            justGotoMainActivity();
        } else {
            mWantGo2GameButJustGo2Main = true;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Opening another game while on the splash replaces the current game fragment, with the tag
     * passed as the game id.
     */
    @Override
    public void onOpenOtherGame(@NonNull String gameTag, @NonNull String url) {
        runGameStyle(gameTag, url);
    }

    /**
     * Acts only after the splash step; before that the event is logged and dropped, with no flag
     * to replay it later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShortcutShowEvent shortcutShowEvent) {
        Tracker.log(StringDecoder.decode(""));
        if (mAfterSplashAd) {
            HomeActivity.launchWithShortcut(SplashActivity.this,
                    shortcutShowEvent.getShortcutIcon(),
                    shortcutShowEvent.getShortcutId(),
                    shortcutShowEvent.getShortcutTitle());
            finish();
        } else {
            Tracker.log(StringDecoder.decode(""));
        }
    }

    private void initView() {
    }

    private void removeX5InitialCallback() {
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        setType(StringDecoder.decode(""));
        // Both callbacks lead to onAfterGetUserInfo: failure goes there at once with the stored
        // user info, success goes through the delayed SDK check and activation chain.
        SceneSdk.init(this,
                new InitCallback() {

                    @Override
                    public void onSuccess() {
                        //初始化 APP 基础的业务功能
                        AppManager.getInstance().initBusiness();
                        AppManager.getInstance().refreshState();
                        //1s 后再进行一些初始化工作
                        ThreadUtils.runOnUiThreadDelayed(this::initSdkAndCheck, 1000);

                    }

                    @Override
                    public void onFailure(int i) {
                        // 初始化失败也继续路由，同设备激活失败时
                        onAfterGetUserInfo(AppConfig.getInstance().getUserInfo());
                    }

                    private void initSdkAndCheck() {
                        //执行 App 的初始化方法
                        initSceneSdk();
                        // 检验设备是否不可用
                        checkAppUnusable();

                    }
                }
        );
    }

    private void initSceneSdk() {
        MainApplication.initSdk(getApplication(), this);

    }

    /**
     * 校验App是否不可用
     */
    private void checkAppUnusable() {
        // Activation starts from either onUsable or onResult(false); when the result reports
        // unusable, nothing further is called from here, so routing does not continue along this
        // path.
        SceneSdk.checkAppUnusable(SplashActivity.this, new UsableCheckCallback() {
            @Override
            public void onUsable() {

                // 设备激活
                deviceActivate();
            }

            @Override
            public void onResult(boolean unusable) {

                if (!unusable) {
                    // 设备激活
                    deviceActivate();
                }

            }
        });
    }

    private void deviceActivate() {
        //执行设备激活
        SceneSdk.deviceActivate(0, new DeviceActivateCallback() {
            @Override
            public void onActivated(InitAppReturn initAppReturn) {
                // The device id and token are stored only for code 200; activation through UserApi
                // still proceeds for other codes, with whatever token the result carries.
                if (initAppReturn.code == 200) {
                    DeviceStore.getInstance().save(initAppReturn.deviceId, initAppReturn.getToken());
                }
                Tracker.log(String.format(
                        StringDecoder.decode(""),
                        initAppReturn.code,
                        StringUtils.null2Length0(initAppReturn.deviceId),
                        StringUtils.null2Length0(initAppReturn.secretKey)));

                // The lambda forwards the activation result to onDeviceActivated whatever its
                // success flag.
                UserApi.activate(initAppReturn.getToken(),
                        initAppReturn.secretKey,
                        (success, userInfoDto, deviceId, secretKey) -> onDeviceActivated(success, userInfoDto, deviceId, secretKey));

            }

            /**
             * 设备激活完成的方法
             */
            private void onDeviceActivated(boolean success, UserInfoDto userInfoDto, String deviceId, String secretKey) {
                //保存用户信息
                AppManager.getInstance().saveUserInfo(userInfoDto);
                //获取深度链接数据
                getDeepLinkData(getIntent(), StringDecoder.decode(""));

                // File URLs are written to both the SDK config and AppConfig only when the fetch
                // succeeds with a body; routing continues either way with the user info from
                // activation.
                UserApi.fetchDataSource(new ResultCallback<DataSourceReturn>() {
                    @Override
                    public void onResult(boolean success, DataSourceReturn dataSourceReturn, String code, String msg) {

                        if (success && dataSourceReturn != null) {
                            String fileUrls[] = dataSourceReturn.getFileUrls();
                            SceneSdk.getConfig().setFileUrls(fileUrls);
                            AppConfig.getInstance().setFileUrls(fileUrls);
                        }

                        onAfterGetUserInfo(userInfoDto);
                    }
                });

            }

        });
    }

    /**
     * Classifies the launch, then schedules routing. Precedence: the home-shortcut type wins; the
     * game-shortcut type also needs a non-empty game id and URL; otherwise ready preloaded
     * resources give the game type, else normal. Example: type 2 with an empty game URL falls
     * through to the resource check. Missing string extras become empty strings, and a missing
     * type reads as -1, matching no type.
     */
    private void onAfterGetUserInfo(UserInfoDto userInfoDto) {
        boolean preloadResourceOk = ResourceChecker.isReady(StringDecoder.decode(""), StringDecoder.decode(""));

        Intent intent = getIntent();
        int shortcutType = intent.getIntExtra(StringDecoder.decode(""), -1);
        String shortcutId = StringUtils.null2Length0(intent.getStringExtra(StringDecoder.decode("")));
        String shortcutTitle = StringUtils.null2Length0(intent.getStringExtra(StringDecoder.decode("")));
        String gameId = StringUtils.null2Length0(intent.getStringExtra(StringDecoder.decode("")));
        String gameUrl = StringUtils.null2Length0(intent.getStringExtra(StringDecoder.decode("")));

        if (shortcutType == TYPE_SPLASH_SHORTCUT_HOME) {
            Tracker.log(StringDecoder.decode("") + shortcutId);
            mSplashType = TYPE_SPLASH_SHORTCUT_HOME;

        } else if (shortcutType == TYPE_SPLASH_SHORTCUT_GAME && !StringUtils.isEmpty(gameId) && !StringUtils.isEmpty(gameUrl)) {
            Tracker.log(StringDecoder.decode("") + gameId + StringDecoder.decode("") + gameUrl);

            mSplashType = TYPE_SPLASH_SHORTCUT_GAME;
        } else if (preloadResourceOk) {
            // 设置开屏页类型为：展示游戏
            Tracker.log(StringDecoder.decode(""));
            mSplashType = TYPE_SPLASH_GAME;
        } else {
            Tracker.log(StringDecoder.decode(""));
            mSplashType = TYPE_SPLASH_NORMAL;
        }
        // The extras are captured as values now, while routeBySplashType reads mSplashType when it
        // runs one second later.
        ThreadUtils.runOnUiThreadDelayed(() -> routeBySplashType(shortcutId, shortcutTitle, gameId, gameUrl), 1000);
    }

    /**
     * Only launches carrying a data URI are logged and reported; one query parameter is sent as
     * the event value.
     */
    private void getDeepLinkData(@NonNull Intent intent, @NonNull String fromType) {
        Uri data = intent.getData();
        if (data != null) {
            String deeplinkData = data.getQueryParameter(StringDecoder.decode(""));
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + fromType + StringDecoder.decode("") + data.getScheme() + StringDecoder.decode("") + data.getHost() + StringDecoder.decode("") + data.getPath() + StringDecoder.decode("") + data.getQueryParameter(StringDecoder.decode("")) + StringDecoder.decode("") + data.getQueryParameter(StringDecoder.decode("")));

            Tracker.event(StringDecoder.decode("")).put(StringDecoder.decode(""), StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), deeplinkData).send();
        }
    }



    /**
     * Marks the splash step done and hides the launch view. For the game type it leaves only when
     * a game was wanted but home was chosen, otherwise the game fragment stays on screen; the
     * normal type always leaves through gotoMainActivity.
     */
    private void onAfterShowSplashAd() {
        mAfterSplashAd = true;
        // 隐藏启动视图
        binding.flLaunch.setVisibility(View.GONE);
        if (mSplashType == TYPE_SPLASH_GAME) {
            if (mWantGo2GameButJustGo2Main) {
                if (SceneSdk.isDebug()) {
                    Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
                justGotoMainActivity();
            }
        } else {
            gotoMainActivity();
        }
    }

    /**
     * For the game type, chooses between playing the stored game and falling back to home. The
     * game fragment runs only when the last play date equals today, the user info has a game id
     * and preloaded resources are not ready; in every other case the home style shows and
     * mWantGo2GameButJustGo2Main is set so onAfterShowSplashAd moves on to HomeActivity.
     */
    private void onBeforeShowSplashAd() {
        if (mSplashType == TYPE_SPLASH_GAME) {
            UserInfoDto userInfo = AppConfig.getInstance().getUserInfo();
            boolean preloadResourceOk = ResourceChecker.isReady(StringDecoder.decode(""), StringDecoder.decode(""));
            String myDate = AppConfig.getInstance().getLastPlayDate();
            // Today's date is formatted with a decoded pattern and compared as text, so it matches
            // only if the stored last play date uses the same format.
            String nowDate = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
            if (myDate.equals(nowDate)) {
                // 有游玩过的游戏
                if (userInfo == null || StringUtils.isEmpty(userInfo.gameId)) {
                    // 转进首页，等待加载游戏
                    Tracker.log(StringDecoder.decode(""));
                    goHomeStyle();
                    mWantGo2GameButJustGo2Main = true;
                } else if (preloadResourceOk) {
                    // 开屏去下载游戏封面图
                    ((RequestBuilder<?>) Glide.with(getApplication())
                            .load(StringDecoder.decode("") + userInfo.gameId + StringDecoder.decode("")).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).preload();
                    Tracker.log(StringDecoder.decode(""));

                    goHomeStyle();
                    mWantGo2GameButJustGo2Main = true;
                } else {
                    // 加载游戏样式
                    Tracker.log(StringDecoder.decode(""));
                    waitX5OnRunGameStyle(userInfo.gameId, userInfo.gameUrl);
                }
            } else {
                // 转进首页，等待加载游戏
                Tracker.log(StringDecoder.decode(""));
                goHomeStyle();
                mWantGo2GameButJustGo2Main = true;
            }
        }
        // Launch timing ends here for normal launches and for game launches that fell back to
        // home; when the game fragment runs, recordEnd is not called here.
        if (mSplashType == TYPE_SPLASH_NORMAL || (mSplashType == TYPE_SPLASH_GAME && mWantGo2GameButJustGo2Main)) {
            LaunchTracker.recordEnd();

        }

    }

    private void waitX5OnRunGameStyle(String gameId, String gameUrl) {
        runGameStyle(gameId, gameUrl);
    }

    /**
     * 运行游戏样式
     */
    private void runGameStyle(String gameId, String gameUrl) {
        Tracker.log(StringDecoder.decode("") + gameId + StringDecoder.decode("") + gameUrl);
        // A new fragment replaces any previous one in flGameContainer; commitAllowingStateLoss
        // lets this run after the activity state is saved, such as from a delayed callback, but
        // the change is then lost if that state is restored.
        SplashGameFragment gameWebViewFragment = new SplashGameFragment();

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), gameId);
        bundle.putString(StringDecoder.decode(""), gameUrl);
        gameWebViewFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(com.daltatix.yhyyb.R.id.flGameContainer, gameWebViewFragment);
        fragmentTransaction.commitAllowingStateLoss();

        // 给开屏页缓存
        mSplashGameFragment = gameWebViewFragment;

        //显示加载中+游戏外层的样式
        binding.flPreLoad.setVisibility(View.GONE);
        // Only the game container stays visible, the inverse of goHomeStyle.
        binding.flNormal.setVisibility(View.GONE);
        binding.flGameContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shortcut types hand off to HomeActivity and finish; the game type runs the splash steps,
     * which pick the view themselves, while the normal type shows the home style first.
     */
    private void routeBySplashType(String shortcutId, String shortcutTitle, String gameId, String gameUrl) {
        if (mSplashType == TYPE_SPLASH_SHORTCUT_HOME) {
            Tracker.log(StringDecoder.decode(""));
            // The shortcut icon is read from the intent here rather than captured in
            // onAfterGetUserInfo, and may be null when no icon was given.
            HomeActivity.launchWithShortcut(this, getIntent().getStringExtra(StringDecoder.decode("")), shortcutId, shortcutTitle);
            finish();
        } else if (mSplashType == TYPE_SPLASH_SHORTCUT_GAME) {
            Tracker.log(StringDecoder.decode(""));
            HomeActivity.launchWithGame(this, gameId, gameUrl);
            finish();
        } else if (mSplashType == TYPE_SPLASH_GAME) {
            Tracker.log(StringDecoder.decode(""));
            showSplashAd();
        } else {
            Tracker.log(StringDecoder.decode(""));
            goHomeStyle();
            showSplashAd();
        }
    }

    private void goHomeStyle() {
        //隐藏预加载和游戏容器
        binding.flPreLoad.setVisibility(View.GONE);
        binding.flGameContainer.setVisibility(View.GONE);
        //显示首页加载的样式
        binding.flNormal.setVisibility(View.VISIBLE);
        binding.splashNormalLoading.showAndLoading();
    }

    /**
     * Runs the before and after steps back to back in one call, so mAfterSplashAd is set as soon
     * as routing reaches this point.
     */
    private void showSplashAd() {
        onBeforeShowSplashAd();
        onAfterShowSplashAd();
    }

    /**
     * Sends users who still need the guide to the guide page instead of home, then finishes;
     * justGotoMainActivity skips that check.
     */
    private void gotoMainActivity() {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        if (AppConfig.getInstance().needShowGuide()) {
            // 转到引导页
            GuideActivity.launch(SplashActivity.this);
        } else {
            // 进入主页
            HomeActivity.launch(SplashActivity.this);
        }


        finish();
    }


    private void justGotoMainActivity() {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        // 进入主页
        HomeActivity.launch(SplashActivity.this);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        removeX5InitialCallback();
    }

    /**
     * Plain launch with no shortcut extras, so the type reads -1 and routing depends on resource
     * readiness; NEW_TASK allows starting from a non-activity context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动桌面快捷导航
     *
     * @param context       Activity / Service / Receiver
     * @param shortcutId    ShortcutId
     * @param shortcutTitle shortcutTitle
     */
    public static void launchWithHomeShortcut(
            Context context,
            @NonNull String shortcutId,
            @NonNull String shortcutTitle,
            @Nullable String shortcutIcon) {

        // The type extra makes onAfterGetUserInfo choose the home-shortcut route; the icon is
        // added only when non-empty.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecoder.decode(""), TYPE_SPLASH_SHORTCUT_HOME);
        intent.putExtra(StringDecoder.decode(""), shortcutId);
        if (!StringUtils.isEmpty(shortcutIcon)) {
            intent.putExtra(StringDecoder.decode(""), shortcutIcon);
        }
        intent.putExtra(StringDecoder.decode(""), shortcutTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public static void launchWithGame(
            Context context,
            @NonNull String gameTag,
            @NonNull String gameUrl) {

        // Both game tag and URL must be non-empty for the game-shortcut route to be chosen;
        // otherwise onAfterGetUserInfo falls back to the resource check.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecoder.decode(""), TYPE_SPLASH_SHORTCUT_GAME);
        intent.putExtra(StringDecoder.decode(""), gameTag);
        intent.putExtra(StringDecoder.decode(""), gameUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Nullable
    @Override
    public GameContainerFragment getGameFragment() {
        // 游戏启动状态时需要此 Fragment
        return mSplashGameFragment;
    }

    /**
     * Every route above ends by calling finish, so each exit turns off the transition animation
     * and refreshes AppManager state.
     */
    @Override
    public void finish() {
        //去掉开屏动画
        overridePendingTransition(0, 0);
        AppManager.getInstance().refreshState();
        super.finish();
    }
}
