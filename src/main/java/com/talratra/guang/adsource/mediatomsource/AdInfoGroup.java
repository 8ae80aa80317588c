/*
 * Plain data: group settings as int and long fields plus the contained AdInfoBean list.
 */
package com.talratra.guang.adsource.mediatomsource;

import java.util.List;

/** 一组广告信息及其锁屏、预留与时长设置 */
public class AdInfoGroup {
    public int adLockScreenStatus;
    public int adReserve;
    public int praiseDuration;
    public long effectiveDuration;
    public List<AdInfoBean> list;
}
