/*
 * Drives the launch screen. Once the SDK initialises, it sets up app components and services, runs
 * an unusable-app check, activates the device, records the activation result and any deep link,
 * then loads a splash ad. A five-second timeout races the ad load. The flags mSplashHasOverTime
 * and mSplashHasClose, shared by the timeout runnable and the ad listener, decide which path shows
 * the ad and keep the close and video-finish callbacks from navigating twice. Leaving the screen
 * always goes through gotoMainActivity. A vertical text banner animates while this chain runs.
 */
package com.daltatix.yhyyb;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.base.page.AbstractActivity;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.daltatix.yhyyb.ad.AdTag;
import com.daltatix.yhyyb.databinding.PageSplashBinding;
import com.daltatix.yhyyb.guide.GuideActivity;
import com.daltatix.yhyyb.home.HomeActivity;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivateInfoStore;
import unnamed.ActivateReporter;
import unnamed.ActivateResult;
import unnamed.AdInfo;
import unnamed.AdParams;
import unnamed.AdTask;
import unnamed.AppInitManager;
import unnamed.DeviceActivateCallback;
import unnamed.DeviceActivateInfo;
import unnamed.LogHelper;
import unnamed.SdkHelper;
import unnamed.SdkInitCallback;
import unnamed.SimpleAdListener;
import unnamed.SplashAdManager;
import unnamed.StatEvent;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;
import unnamed.UnusableCheckCallback;
import unnamed.UserManager;

public class SplashActivity extends AbstractActivity<PageSplashBinding> {
    // 开屏广告任务
    private AdTask mSplashAdTask;
    /**
     * Set once a close or video-finished callback has navigated, so the other of the two does not
     * launch the next screen again.
     */
    private boolean mSplashHasClose;
    /**
     * Set by the timeout runnable; after that, onAdLoaded and onAdFailed do nothing, because the
     * timeout has already taken over showing or leaving.
     */
    private boolean mSplashHasOverTime;
    /**
     * Runs five seconds after the load starts, unless a load or failure callback first removes it
     * from flLaunch.
     */
    private final Runnable mSplashOverTimeRunnable = new Runnable() {
        @Override
        public void run() {
            mSplashHasOverTime = true;
            Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            // With no task or loader there is nothing to show, so the screen is left as a failed
            // splash; a destroyed activity is not navigated from.
            if (mSplashAdTask == null || isDestroyed() || mSplashAdTask.getLoader() == null) {
                if (!isDestroyed()) splashCallbackGo2Main(false);
                return;
            }
            binding.flLaunch.setVisibility(View.VISIBLE);
            if (SdkHelper.isDebugMode()) {
                Toast.makeText(SplashActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
            // Asks the loader to show whatever it has even though no load callback arrived in
            // time; its callbacks then drive navigation as usual.
            mSplashAdTask.getLoader().show(SplashActivity.this, -1);
        }
    };

    /**
     * 广告完成后统一调用入口
     */
    private void splashCallbackGo2Main(boolean isAdNormalFinish) {
        // Only abnormal endings (load failure, timeout without a task, show failure) report to
        // SplashAdManager before moving on; a close or finished video skips it.
        if (!isAdNormalFinish) {
            SplashAdManager.getInstance().onSplashFailed(this);
        }
        // 跳转主页
        gotoMainActivity();
    }

    private void showSplashAd() {
        // Each callback reads the shared flags, so its effect depends on whether the timeout has
        // already fired.
        SimpleAdListener splashListener = new SimpleAdListener() {

            @Override
            public void onAdClosed(AdTask task) {
                super.onAdClosed(task);
                // Close and video-finished can both arrive for one ad; the flag lets only the
                // first one navigate.
                if (!mSplashHasClose) {
                    splashCallbackGo2Main(true);
                    mSplashHasClose = true;
                }
            }

            @Override
            public void onAdFailed(AdTask task) {
                super.onAdFailed(task);
                // 开屏在超时前广告加载失败，关闭开屏
                if (!mSplashHasOverTime) {
                    // 无需执行超时的操作
                    binding.flLaunch.removeCallbacks(mSplashOverTimeRunnable);
                    splashCallbackGo2Main(false);
                }
            }

            @Override
            public void onAdLoaded(AdTask task) {
                super.onAdLoaded(task);
                // 开屏在超时前可以展示 那么立刻显示
                LogHelper.log(StringDecoder.decode(""), StringDecoder.decode("") + mSplashHasOverTime);
                if (!mSplashHasOverTime) {
                    // 无需执行超时的操作
                    binding.flLaunch.removeCallbacks(mSplashOverTimeRunnable);
                    if (mSplashAdTask == null || isDestroyed()) return;
                    binding.flLaunch.setVisibility(View.VISIBLE);
                    // 展示广告
                    mSplashAdTask.show(SplashActivity.this);
                }
            }

            @Override
            public void onAdShowFailed(AdTask task) {
                super.onAdShowFailed(task);
                // A failed show leaves the screen as a failure, whether the show came from
                // onAdLoaded or from the timeout runnable.
                splashCallbackGo2Main(false);
                if (mSplashHasOverTime && SdkHelper.isDebugMode()) {
                    Toast.makeText(SplashActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdShowed(AdTask task) {
                super.onAdShowed(task);
                if (SdkHelper.isDebugMode()) {
                    AdInfo ecpm = task.getAdInfo();
                    if (ecpm != null) {
                        // Debug builds label the shown ad with its eCPM in tvEcpmTag inside
                        // flLaunch.
                        TextView tvEcpm = (TextView) binding.flLaunch.findViewById(R.id.tvEcpmTag);
                        tvEcpm.setVisibility(View.VISIBLE);
                        tvEcpm.setText(String.format(StringDecoder.decode(""), ecpm.getEcpm()));
                    }
                    if (mSplashHasOverTime) {
                        Toast.makeText(SplashActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onVideoFinished(AdTask task) {
                super.onVideoFinished(task);
                if (!mSplashHasClose) {
                    splashCallbackGo2Main(true);
                    mSplashHasClose = true;
                }
            }
        };

        // 开屏广告展示对应的容器
        AdParams container = new AdParams();
        container.setContainer(binding.flLaunch4Ad);

        // 开屏广告
        mSplashAdTask = new AdTask.Builder(AdTag.AD_20)
                .setParams(container)
                .setListener(splashListener)
                .build();

        // Loading starts before the timeout is posted; the callbacks remove
        // mSplashOverTimeRunnable from the same view it is posted on.
        mSplashAdTask.load(SplashActivity.this);

        // 5000 ms is the longest the screen waits for a load result before the timeout runnable
        // tries to show the ad anyway.
        binding.flLaunch.postDelayed(mSplashOverTimeRunnable, 5000L);
    }


    // 跳转到主页面
    private void gotoMainActivity() {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        // New users go to the guide screen first and everyone else goes straight home; finish
        // removes the splash so Back does not return here.
        if (UserManager.getInstance().isNewUser()) {
            GuideActivity.launch(this);
        } else {
            HomeActivity.launch(this);
        }
        overridePendingTransition(0, 0); //去掉进入动画
        finish();
    }

    @Override
    public void initData() {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        // On failure, activation and the ad are skipped entirely; on success, the chain starts
        // that ends in showSplashAd.
        SdkHelper.initSdk(this, new SdkInitCallback() {

            @Override
            public void onSuccess() {
                // Components and services are initialised only after the SDK reports success, and
                // before the scene SDK and the unusable check.
                AppInitManager.getInstance().initComponents();
                AppInitManager.getInstance().initServices();
                initSceneSdk();
                checkAppUnusable();
            }

            @Override
            public void onFailure(int errCode) {
                // 初始化失败也离开开屏，同广告超时时
                gotoMainActivity();
            }
        });
    }

    private void initSceneSdk() {
        MainApplication.initSceneSdk(getApplication(), this);
    }

    private void checkAppUnusable() {
        SdkHelper.checkAppUnusable(this, new UnusableCheckCallback() {
            @Override
            public void onError() {
                deviceActivate();
            }

            @Override
            public void onResult(boolean unusable) {
                // When the check reports the app unusable, activation and the ad are not started
                // and nothing here moves on; a check error is treated like usable.
                if (!unusable) {
                    deviceActivate();
                }
            }
        });
    }

    private void deviceActivate() {
        SdkHelper.activateDevice(0, new DeviceActivateCallback() {
            @Override
            public void onActivateResult(DeviceActivateInfo info) {
                // The activation type and value are saved before the report is sent.
                ActivateInfoStore.getInstance().save(info.type, info.getValue());
                // The report callback supplies success, result, message and extra, and all four
                // are forwarded to onActivated.
                ActivateReporter.report(info.getValue(), info.extra, (success, result, message, extra) -> {
                    onActivated(success, result, message, extra);
                });
            }

            // Records the report result in UserManager, logs any deep link from the launching
            // intent, and only then loads the splash ad; success and message are not consulted.
            private void onActivated(boolean success, ActivateResult result, String message, String extra) {
                UserManager.getInstance().setActivateResult(result);
                getDeepLinkData(getIntent(), StringDecoder.decode(""));

                showSplashAd();
            }
        });
    }


    @Override
    public void initView() {
        // Transparent status bar with light-mode (dark) icons over the splash layout.
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        BarUtils.setStatusBarLightMode(this, true);
        // 轮播
        List<String> data = new ArrayList<>();
        // The three entries only set the page count; onBindView builds each page's text from its
        // position, not from the entry.
        data.add("");
        data.add("");
        data.add("");
        SplashBannerAdapter bannerAdapter = new SplashBannerAdapter(data);
        // Pages rotate every 1000 ms while the start-up chain runs.
        binding.banner.addBannerLifecycleObserver(this).setAdapter(bannerAdapter)
                .setOrientation(1)
                .setLoopTime(1000L)
                .setIndicator(new CircleIndicator(this), false);
        // 调用banner的start()方法执行数据轮播
        binding.banner.start();
    }

    private void getDeepLinkData(Intent intent, String label) {
        // Only an intent that carries a data URI is logged and counted; a plain launch does
        // nothing here.
        Uri uri = intent.getData();
        if (uri != null) {
            String queryValue = uri.getQueryParameter(StringDecoder.decode(""));
            LogHelper.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + label + StringDecoder.decode("") + uri.getScheme() + StringDecoder.decode("")
                    + uri.getHost() + StringDecoder.decode("") + uri.getPath() + StringDecoder.decode("")
                    + uri.getQueryParameter(StringDecoder.decode("")) + StringDecoder.decode("") + uri.getQueryParameter(StringDecoder.decode("")));
            // One stat event records the value of the query parameter read above, which is null if
            // the URI lacks that parameter.
            StatEvent.create(StringDecoder.decode("")).put(StringDecoder.decode(""), StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), queryValue).commit();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs; without setIntent, getIntent still returns the launching intent, so a deep
        // link arriving here is not processed.
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    /**
     * Builds a styled text page for each position and ignores the string the page is bound to.
     */
    public static class SplashBannerAdapter extends BannerAdapter<String, SplashBannerAdapter.BannerViewHolder> {

        public SplashBannerAdapter(List<String> datas) {
            super(datas);
        }

        //更新数据
        @Override
        public void onBindView(BannerViewHolder holder, String data, int position, int size) {
            // Positions 0 and 1 each get three coloured segments; every other position gets two.
            if (position == 0) {
                SpanUtils.with(holder.textView)
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .create();
            } else if (position == 1) {
                SpanUtils.with(holder.textView)
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .create();
            } else {
                SpanUtils.with(holder.textView)
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .append(StringDecoder.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                        .create();

            }
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the banner's RecyclerView adds the item
            // view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_splash_banner, parent, false);
            return new BannerViewHolder(view);
        }

        public static class BannerViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;

            public BannerViewHolder(@NonNull View view) {
                super(view);
                textView = view.findViewById(R.id.tvBanner);
            }
        }

    }

    @Override
    public PageSplashBinding getBinding(LayoutInflater inflater, ViewGroup root) {
        return PageSplashBinding.inflate(inflater, root, false);
    }
}
