/*
 * Keeps at most one interstitial AdSlot2 for AD_1001 in a singleton. loadAd creates and loads it
 * only when none is held, and showAd shows it once its status matches a decoded marker.
 * setPendingShow and showIfPending let a caller ask for a show now and perform it later. The
 * slot's listener drops it on close or on load failure so the next loadAd starts over, and adShown
 * blocks a second show until the current one fails or finishes.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.app.Activity;

import com.daltatix.yhyyb.ad.AdTag;

public class InterstitialAdManager {
    /**
     * 5 * 1000 = 5000 milliseconds.
     */
    public static final long DELAY_MS = 5 * 1000;
    private boolean pendingShow; // 标记等待展示广告
    private boolean adShown; // 防止重复展示
    private AdSlot2 ad;

    private InterstitialAdManager() {
    }

    // 静态内部类单例
    public static final class SingletonHolder {
        private static final InterstitialAdManager instance = new InterstitialAdManager();

        private SingletonHolder() {
        }

        public static InterstitialAdManager getInstance() {
            return instance;
        }
    }

    public static InterstitialAdManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private boolean isDisabled() {
        return false;
    }

    // 标记等待之后展示广告
    public void setPendingShow() {
        this.pendingShow = true;
    }

    public void loadAd(Activity activity) {
        if (isDisabled()) {
            return;
        }
        if (ad != null) {
            return;
        }
        // Built without the auto-show flag, so a loaded ad waits for showAd.
        ad = new AdSlot2.Builder(AdTag.AD_1001).withAdContainer(new AdContainer()).withListener(new AdSlotListener() {
            @Override
            public void onAdClosed(AdSlot2 adSlot2) {
                super.onAdClosed(adSlot2);
                ad = null;
            }

            @Override
            public void onAdFailed(AdSlot2 adSlot2) {
                super.onAdFailed(adSlot2);
                ad = null;
            }

            @Override
            public void onAdShowFailed(AdSlot2 adSlot2) {
                super.onAdShowFailed(adSlot2);
                adShown = false;
            }

            @Override
            public void onAdFinished(AdSlot2 adSlot2) {
                super.onAdFinished(adSlot2);
                clearAd();
                adShown = false;
            }
        }).build();
        ad.load(activity);
    }

    // 真正展示插屏广告
    public void showIfPending(Activity activity) {
        if (!pendingShow) {
            return;
        }
        // Cleared before showing, so one setPendingShow leads to at most one showAd call, even
        // when showAd returns early.
        pendingShow = false;
        showAd(activity);
    }

    public void showAd(Activity activity) {
        if (isDisabled()) {
            return;
        }
        if (ad == null) {
            return;
        }
        // adShown is set before show(), so repeated calls during display are ignored.
        if (ad.getStatus().equals(StringDecoder.decode("")) && !adShown) {
            adShown = true;
            ad.show(activity);
        }
    }

    private void clearAd() {

    }
}
