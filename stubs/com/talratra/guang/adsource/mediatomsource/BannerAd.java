// Stand-in for the ad SDK's BannerAd, the loader of one ad of any kind. No ad network is asked: load() loads at once
// and reports loaded. show() then acts by the kind of container: with a container view (banner, feed) it puts a
// plain placeholder view in it and reports shown; without one (interstitial, reward video) it reports shown, the
// reward, the end of the video and closed, one after the other, so the flows waiting on them go on.
// Each event is reported under all of the names the tree's listeners use for it (BannerAdListener).
package com.talratra.guang.adsource.mediatomsource;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.talratra.guang.adcore.global.AdSourceType;

import java.util.UUID;

public class BannerAd {
    private final AdRequest request;
    private final AdContainer container;
    private BannerAdListener listener;
    private AdError ad;
    private View placeholder;
    private boolean destroyed;

    public BannerAd(Context context, AdRequest request, AdContainer container) {
        this(context, request, container, null);
    }

    public BannerAd(Context context, AdRequest request, AdContainer container, BannerAdListener listener) {
        this.request = request;
        this.container = container;
        this.listener = listener;
    }

    public static void logGameId(String key, String gameId) {
    }

    public static void setParam(String key, String value) {
    }

    public BannerAdListener getListener() {
        return listener;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public AdContainer getContainer() {
        return container;
    }

    public AdContainer getAdContainer() {
        return container;
    }

    public AdContainer getParams() {
        return container;
    }

    public void load() {
        if (destroyed || ad != null) {
            return;
        }
        boolean inView = container != null && container.getView() != null;
        ad = new AdError(request.getPositionId(), UUID.randomUUID().toString(),
                inView ? AdSourceType.BANNER : AdSourceType.REWARD_VIDEO, container);
        BannerAdListener l = listener;
        if (l != null) {
            l.onAdLoaded();
            if (!destroyed) {
                l.onAdRendered();
                l.onAdRendered(null);
            }
        }
    }

    public void loadAd() {
        load();
    }

    public void preload() {
        load();
    }

    public void requestAd() {
        load();
    }

    public boolean isLoaded() {
        return ad != null;
    }

    public boolean isReady() {
        return ad != null && !destroyed;
    }

    public AdError getCurrentAd() {
        return ad;
    }

    public AdError getAdObject() {
        return ad;
    }

    public AdError getEcpmInfo() {
        return ad;
    }

    public AdInfo getAdInfo() {
        if (ad == null) {
            return null;
        }
        return AdInfo.Companion.fromSource(ad, request.getPositionId(), request.getPositionId(),
                getSourceDetail().getSourceType());
    }

    public AdSourceDetail getAdSource() {
        return getSourceDetail();
    }

    public AdSourceDetail getAdSourceDetail() {
        return getSourceDetail();
    }

    public AdSourceDetail getSourceDetail() {
        return ad == null ? null : new AdSourceDetail();
    }

    public void show(Activity activity) {
        showInContainer(activity, container);
    }

    public void showAd(Activity activity) {
        show(activity);
    }

    /** Shows the ad; the stand-in has no show timeout to honour. */
    public void show(Activity activity, int timeout) {
        show(activity);
    }

    public void showWithTimeout(Activity activity, int timeout) {
        show(activity);
    }

    public void bindActivity(Activity activity) {
        show(activity);
    }

    public void showInContainer(Activity activity, AdContainer into) {
        if (destroyed || ad == null) {
            return;
        }
        ViewGroup view = into != null ? into.getView() : null;
        if (view != null) {
            if (placeholder == null) {
                placeholder = new View(view.getContext());
                placeholder.setBackgroundColor(Color.LTGRAY);
            }
            if (placeholder.getParent() != view) {
                if (placeholder.getParent() instanceof ViewGroup) {
                    ((ViewGroup) placeholder.getParent()).removeView(placeholder);
                }
                view.addView(placeholder, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            reportShown();
            return;
        }
        reportShown();
        BannerAdListener l = listener;
        if (l == null) {
            return;
        }
        ad.rewarded = true;
        l.onRewardVerified();
        l.onRewardVerified(null);
        l.onAdVideoPlayed();
        l.onAdCompleted();
        l.onAdEnded();
        l.onAdClosed();
        l.onAdClosed(ad);
        l.onAdDismissed();
        l.onAdFinished();
    }

    private void reportShown() {
        BannerAdListener l = listener;
        if (l == null) {
            return;
        }
        l.onAdShow();
        l.onAdShowed();
        l.onAdShowed(ad);
        l.onAdShown();
        l.onAdExposed();
        l.onAdImpression();
        l.onAdStart();
        l.onAdStarted();
        l.onAdDisplayed(ad);
    }

    public void destroy() {
        destroyed = true;
        if (placeholder != null && placeholder.getParent() instanceof ViewGroup) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
        listener = null;
    }
}
