/*
 * Same switch flags as AdBannerConfig, but its data lists AdConfigItem sources.
 */
package com.talratra.guang.adsource.mediatomsource;

import java.util.List;

/** 广告开关配置及其广告源列表 */
public class AdSwitchConfig {
    public boolean canUse;
    public boolean visitorSwitch;
    public boolean needAddAdType;
    public List<AdConfigItem> data;
}
