/*
 * Plain data for one ad slot entry: image, jump type and URL, and show time. advertisingQrLength
 * is stored as a string.
 */
package com.talratra.guang.adsource.mediatomsource;

/** 广告位条目 */
public class AdItemInfo {
    public int advertId;
    public int advertisingId;
    public long advertisingShowTime;
    public String advertisingJumpType;
    public int advertisingAreaId;
    public String advertisingImg;
    public int advertisingAreaStatus;
    public String advertisingJumpUrl;
    public int advertisingType;
    public String advertisingQrLength;
}
