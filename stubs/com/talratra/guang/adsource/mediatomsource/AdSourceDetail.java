// Stand-in for the ad SDK's source detail of a loaded ad (BannerAd.getAdSource()/getSourceDetail()): no network
// stands behind the stand-in, so both source types are empty.
package com.talratra.guang.adsource.mediatomsource;

public class AdSourceDetail {
    public String getSourceType() {
        return "";
    }

    public String getRealSourceType() {
        return "";
    }
}
