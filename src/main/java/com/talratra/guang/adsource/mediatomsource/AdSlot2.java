/*
 * Wraps one banner ad source for a given AdTag. The Builder fixes the tag, container, listener and
 * auto-show flag. load() creates a BannerAd whose callbacks update a status string, show or hide
 * the container view, and forward each event to the AdSlotListener with this slot. show() and
 * showIn() act only after load() has created the loader, and a loaded ad shows itself when the
 * auto-show flag is set.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.app.Activity;
import android.view.View;

import com.daltatix.yhyyb.ad.AdTag;

public class AdSlot2 {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Identifies the ad slot: its id goes into the AdRequest, and its id and description go into
     * every log line.
     */
    private final AdTag adTag;
    /**
     * Optional, so every visibility change checks both it and its view for null first.
     */
    private AdContainer adContainer;
    private AdSlotListener listener;
    private boolean loading;  // 是否自动展示
    /**
     * Each ad callback except clicks overwrites this with a decoded marker, and
     * InterstitialAdManager compares it to decide whether the ad may be shown.
     */
    private String status = StringDecoder.decode("");
    /**
     * Null until load() runs and replaced by each later load(). getAdInfo, show and showIn all
     * treat null as nothing loaded.
     */
    private BannerAd adLoader;

    public AdSlot2(AdTag adTag) {
        this.adTag = adTag;
    }

    public AdInfo getAdInfo() {
        return adLoader != null ? adLoader.getAdInfo() : null;
    }

    public String getStatus() {
        return status;
    }

    public BannerAd getAdLoader() {
        return adLoader;
    }

    /**
     * Each call first hides the container view, then builds a fresh BannerAd for the tag's id and
     * starts loading, dropping any previous loader. Results arrive only through the callbacks
     * below.
     */
    public void load(Activity activity) {
        if (adContainer != null && adContainer.getView() != null) {
            adContainer.getView().setVisibility(View.GONE);
        }
        // 加载广告源
        adLoader = new BannerAd(activity, new AdRequest(adTag.getId()), adContainer, new BaseAdListener(){
            // Clicks are logged and forwarded but leave status unchanged.
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                LogUtil.log(StringDecoder.decode(""),
                        String.format(StringDecoder.decode(""),
                        adTag.getDes(), adTag.getId()));
                if (listener != null) {
                    listener.onAdClicked(AdSlot2.this);
                }
            }
            @Override
            public void onAdShowed() {
                super.onAdShowed();
                LogUtil.log(StringDecoder.decode(""),
                        String.format(StringDecoder.decode(""), adTag.getDes(), adTag.getId()));
                status = StringDecoder.decode("");
                if (listener != null) {
                    listener.onAdShowed(AdSlot2.this);
                }
            }
            @Override
            public void onAdFinished() {
                super.onAdFinished();
                LogUtil.log(StringDecoder.decode(""),
                        String.format(StringDecoder.decode(""), adTag.getDes(), adTag.getId()));
                status = StringDecoder.decode("");
                if (listener != null) {
                    listener.onAdFinished(AdSlot2.this);
                }
            }
            // A failed show hides the container so no empty slot stays on screen. The error text
            // falls back to an empty string when the error is null.
            @Override
            public void onAdShowFailed(AdErrorInfo adErrorInfo) {
                super.onAdShowFailed(adErrorInfo);
                LogUtil.log(StringDecoder.decode(""),
                        String.format(StringDecoder.decode(""),
                                adTag.getDes(), adTag.getId(), adErrorInfo == null ? "" : adErrorInfo.toString()));
                status = StringDecoder.decode("");
                if (adContainer != null && adContainer.getView() != null) {
                    adContainer.getView().setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAdShowFailed(AdSlot2.this);
                }
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtil.log(StringDecoder.decode(""),
                        String.format(StringDecoder.decode(""), adTag.getDes(), adTag.getId()));
                status = StringDecoder.decode("");
                if (adContainer != null && adContainer.getView() != null) {
                    adContainer.getView().setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAdClosed(AdSlot2.this);
                }
            }
            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);
                LogUtil.log(StringDecoder.decode(""),
                        String.format(StringDecoder.decode(""), adTag.getDes(), adTag.getId()));
                status = StringDecoder.decode("");
                if (listener != null) {
                    listener.onAdFailed(AdSlot2.this);
                }
            }
            // Only a successful load makes the container visible. With the auto-show flag set, the
            // ad then shows at once using the activity passed to load().
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LogUtil.log(StringDecoder.decode(""),
                        String.format(StringDecoder.decode(""), adTag.getDes(), adTag.getId()));
                status = StringDecoder.decode("");
                if (adContainer != null && adContainer.getView() != null) {
                    adContainer.getView().setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onAdLoaded(AdSlot2.this);
                }
                if (loading) {
                    show(activity);
                }
            }
        });
        adLoader.load();
    }

    /**
     * Does nothing before load(). Here the loader picks where the ad appears, while showIn() hands
     * it an explicit container.
     */
    public void show(Activity activity) {
        if (adLoader != null) {
            adLoader.show(activity);
        }
    }

    public void showIn(Activity activity, AdContainer container) {
        if (adLoader != null) {
            adLoader.showInContainer(activity, container);
        }
    }

    public static class Builder {
        private final AdTag adTag;
        private AdContainer adContainer;
        private AdSlotListener listener;
        private boolean loading;

        public Builder(AdTag adTag) {
            this.adTag = adTag;
        }

        public Builder withAdContainer(AdContainer adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder withListener(AdSlotListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withLoading(boolean loading) {
            this.loading = loading;
            return this;
        }

        /**
         * Copies the builder's values into a new slot. Fields left unset stay null or false, so by
         * default nothing auto-shows and no listener is told of events.
         */
        public AdSlot2 build() {
            AdSlot2 slot = new AdSlot2(adTag);
            slot.adContainer = this.adContainer;
            slot.listener = this.listener;
            slot.loading = this.loading;
            return slot;
        }
    }
}
