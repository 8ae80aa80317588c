// Stand-in for the ad SDK's AdError. The tree uses it both as the loaded ad (BannerAd.getCurrentAd(), read through
// the SDK's shrunk getters b/d/e/f/g/j and a few plain ones) and as an error (code, message, type, detail).
package com.talratra.guang.adsource.mediatomsource;

import com.talratra.guang.adcore.global.AdSourceType;

public class AdError extends AdObject {
    private final int code;
    private final String message;

    AdError(String codeId, String sessionId, AdSourceType adSourceType, AdContainer params) {
        super(codeId, sessionId, adSourceType, params);
        this.code = 0;
        this.message = "";
    }

    /** code id */
    public String b() {
        return getCodeId();
    }

    /** ad source type */
    public AdSourceType d() {
        return getAdSourceType();
    }

    /** ecpm */
    public double e() {
        return getEcpm();
    }

    /** session id */
    public String f() {
        return getSessionId();
    }

    /** source id */
    public String g() {
        return getSourceId();
    }

    /** same resource */
    public Boolean j() {
        return isSameResource();
    }

    public double ecpm() {
        return getEcpm();
    }

    public String sourceId() {
        return getSourceId();
    }

    public AdSourceType adSourceType() {
        return getAdSourceType();
    }

    public boolean isReady() {
        return rewarded;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return code;
    }

    public String getDetailMessage() {
        return message;
    }
}
