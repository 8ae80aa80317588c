// Stand-in for the ad SDK's ad listener interface. Each callback does nothing unless overridden; the tree's listeners
// override it under several names per event, so a BannerAd stand-in reports each event under all of its names
// (see BannerAd).
package com.talratra.guang.adsource.mediatomsource;

public interface BannerAdListener {
    // loaded
    default void onAdLoaded() {}
    default void onAdRendered() {}
    default void onAdRendered(AdLoadError error) {}

    // failed (the stand-in never fails)
    default void onAdFailed(String message) {}
    default void onAdError(AdErrorInfo error) {}
    default void onAdError(AdError error) {}
    default void onAdError(String message) {}
    default void onLoadError(AdLoadError error) {}
    default void onAdLoadError(AdLoadError error) {}
    default void onAdLoadFailed(AdLoadError error) {}
    default void onAdRenderFailed(AdErrorInfo error) {}
    default void onAdShowFailed(AdErrorInfo error) {}
    default void onAdShowFailed(AdObject ad, AdError error) {}
    default void onAdShowError(AdError error) {}

    // shown
    default void onAdShow() {}
    default void onAdShowed() {}
    default void onAdShowed(AdObject ad) {}
    default void onAdShown() {}
    default void onAdExposed() {}
    default void onAdImpression() {}
    default void onAdStart() {}
    default void onAdStarted() {}
    default void onAdDisplayed(AdError ad) {}

    default void onAdClicked() {}

    // reward and end of a video
    default void onRewardVerified() {}
    default void onRewardVerified(AdLoadError error) {}
    default void onSkippedVideo() {}
    default void onAdVideoPlayed() {}
    default void onAdCompleted() {}
    default void onAdEnded() {}

    // closed
    default void onAdClosed() {}
    default void onAdClosed(AdError ad) {}
    default void onAdDismissed() {}
    default void onAdFinished() {}
}
