// Stand-in for the ad SDK's AdObject: the ad a BannerAd stand-in has loaded. It comes from no ad network: its
// code id is the requested position, its ecpm 0 and its session id fresh for each load.
package com.talratra.guang.adsource.mediatomsource;

import com.talratra.guang.adcore.global.AdSourceType;

public class AdObject {
    private final String codeId;
    private final String sessionId;
    private final AdSourceType adSourceType;
    private final AdContainer params;
    boolean rewarded;

    AdObject(String codeId, String sessionId, AdSourceType adSourceType, AdContainer params) {
        this.codeId = codeId;
        this.sessionId = sessionId;
        this.adSourceType = adSourceType;
        this.params = params;
    }

    public String getAdCodeId() {
        return codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getSourceId() {
        return "";
    }

    public String getSourceName() {
        return "";
    }

    public double getEcpm() {
        return 0.0;
    }

    public double getScore() {
        return getEcpm();
    }

    public String getSessionId() {
        return sessionId;
    }

    public AdSourceType getAdSource() {
        return adSourceType;
    }

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    public AdSourceType getAdType() {
        return adSourceType;
    }

    public Boolean isSameResource() {
        return false;
    }

    public Boolean isRewarded() {
        return rewarded;
    }

    public boolean isValid() {
        return true;
    }

    public AdContainer getParams() {
        return params;
    }
}
