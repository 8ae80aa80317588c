package com.talratra.guang.adsource.mediatomsource;

import java.util.List;

/** 广告/游戏信息 */
public class AdInfoBean {
    public String advertContent;
    public int advertId;
    public String bigImgUrl;
    public String mediaType;
    public String jumpUrl;
    public long endTime;
    public int advertJumpTypeId;
    public int advertStatus;
    public String jumpWay;
    public String iconUrl;
    public String adTitle;
    public String advertInfo;
    public int advertisingAreaId;
    public String advertLabel;
    public String packageName;
    public String videoUrl;
    public String imgUrl;
    public int sortOrder;
    public String advertisingName;
    public String mediaId;
    public String platform;
    public String subTitle;
    public String buttonText;
    public String appName;
    public String appDeveloper;
    public String appVersion;
    public String extra;
    public int advertisingType;
    public List<AdItemInfo> list;
    public List<String> biBirdArr;
}
