/*
 * Plain data for a banner ad config: switch flags plus a list of AdItemInfo slots.
 */
package com.talratra.guang.adsource.mediatomsource;

import java.util.List;

/** 横幅广告配置及其广告位条目 */
public class AdBannerConfig {
    public boolean canUse;
    public boolean visitorSwitch;
    public boolean needAddAdType;
    public String adType;
    public List<AdItemInfo> data;
}
