/*
 * Plain data with public mutable fields and no logic; ints default to 0 and booleans to false
 * until set.
 */
package com.talratra.guang.adsource.mediatomsource;

/** 广告源配置项：类型、分配比例、媒体与广告位 */
public class AdConfigItem {
    public String adType;
    public int distributionProportion;
    public String adMediaId;
    public String adPosId;
    public boolean canUse;
    public boolean lowerLimit;
}
