// Stand-in for the ad SDK's cache of preloaded ads (AppContext.getAdCache()): no ad network stands behind the
// stand-ins and nothing is preloaded, so the cache holds no ads.
package com.talratra.guang.adsource.mediatomsource;

import java.util.Collections;
import java.util.List;

public class AdCache {
    public List<AdObject> getCachedAds(String type, int count) {
        return Collections.emptyList();
    }
}
