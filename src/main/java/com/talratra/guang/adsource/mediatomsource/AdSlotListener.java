/*
 * Concrete class with empty methods, not an interface, so subclasses override only the events they
 * need. Each method receives the AdSlot2 that raised it.
 */
package com.talratra.guang.adsource.mediatomsource;

/**
 * AdSlot2 的广告事件监听，按需覆写
 */
public class AdSlotListener {
    public void onAdLoaded(AdSlot2 adSlot2) {
    }

    public void onAdFailed(AdSlot2 adSlot2) {
    }

    public void onAdShowed(AdSlot2 adSlot2) {
    }

    public void onAdShowFailed(AdSlot2 adSlot2) {
    }

    public void onAdClicked(AdSlot2 adSlot2) {
    }

    public void onAdClosed(AdSlot2 adSlot2) {
    }

    public void onAdFinished(AdSlot2 adSlot2) {
    }
}
