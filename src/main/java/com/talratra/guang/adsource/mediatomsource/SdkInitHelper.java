/*
 * Builds the ad SDK's configuration and banner ads, and runs a one-time token initialization.
 * createConfig reads flag and app-ID settings from AppLifecycleHelper and SettingsStore, and wires
 * in a callback that forwards successful result messages to GameApiClient. createBannerView wraps
 * an optional host view group in an AdContainer. initOnce is guarded by a static AtomicBoolean, so
 * repeated calls return early.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkInitHelper {

    /**
     * A process-wide flag that is set before the work runs, so a failure during init is not
     * retried.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static BannerAd createBannerView(final Context context, final ViewGroup bannerContainer, final String key, AdListenerAdapter listener) {

        // A null bannerContainer leaves container null, so the BannerAd is built without a host
        // view.
        AdContainer container = null;
        if (bannerContainer != null) {
            container = new AdContainer();
            container.setContainer(bannerContainer);
        }
        AdRequest adRequest = new AdRequest(key);

        BannerAd adBanner = new BannerAd(context, adRequest, container, listener);
        return adBanner;
    }

    private static SdkResultCallback createCallback() {
        return (flag, msg) -> {
            // Failed results are ignored; only messages from successful results are reported.
            if (!flag) {
                return;
            }
            GameApiClient.reportStringIfNotLogged(msg);
        };
    }

    public static SdkConfig createConfig(Application app) {

        final int config = AppLifecycleHelper.getInstance().getFlagCode();
        final boolean enable = AppLifecycleHelper.getInstance().isFlagEnabled();
        final String[] appIds = SettingsStore.getInstance().getStringArray();

        // The enabled value drives both enabled and reportEnabled, so turning the flag off
        // disables reporting too. The identity fields are left empty, and the timeout is 30
        // seconds.
        SdkConfig sdkConfig = SdkConfig.newBuilder()
            .enabled(enable)
            .flagCode(config)
            .productId(StringDecoder.decode(""))
            .autoInit(true)
            .verifyEnabled(true)
            .channel(StringDecoder.decode(""))
            .adAggregation(StringDecoder.decode(""))
            .userId("")
            .deviceId("")
            .oaid("")
            .androidId("")
            .eventMultiplier(StringDecoder.decode(""))
            .dollarPreset(StringDecoder.decode(""))
            .timeoutSeconds(30)
            .resultCallback(createCallback())
            .reportEnabled(enable)
            .appIds(appIds)
            .asyncInit(true)
            .build();

        return sdkConfig;
    }

    /**
     * 只初始化一次
     */
    public static void initOnce() {
        if (initialized.get()) {
            return;
        }
        // The first call sets the flag, so every later call returns at once.
        initialized.set(true);

        boolean islockToken = SettingsStore.getInstance().isTokenLocked();
        // When the token is locked, no token init happens and only a tracking event is recorded.
        if (!islockToken) {
            ChannelProvider.initToken();
        } else {
            EventTracker.trackSimple(StringDecoder.decode(""));
        }
    }

}
