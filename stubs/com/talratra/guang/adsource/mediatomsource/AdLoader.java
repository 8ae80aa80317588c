// Stand-in for the ad SDK's loader state (AppLifecycleHelper asks it before its server requests): no ad network
// stands behind the stand-ins and their ads load at once, so the SDK is always ready.
package com.talratra.guang.adsource.mediatomsource;

public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return true;
    }
}
