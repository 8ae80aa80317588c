/*
 * A single public flag, false until set.
 */
package com.talratra.guang.adsource.mediatomsource;

/** 广告开关 */
public class AdSimpleSwitch {
    public boolean canUse;
}
