/*
 * Plain data record for one ad's details: app metadata, a download link, counts, click and display
 * flags, and the user's VipState in userCenter. Counts such as downloadedCount and commentsCount
 * are kept as strings, fileSize too. limitInfo stays an untyped JSONObject, and ctr and clickMix
 * are doubles, unlike the integer downloadRate.
 */
package com.talratra.guang.adsource.mediatomsource;

import org.json.JSONObject;

/** 广告详情（应用信息、下载、用户会员状态等） */
public class AdDetailInfo {
    public String advertCode;
    public String advertId;
    public long advertSource;
    public String advertVersion;
    public String advertiserUserId;
    public String appName;
    public String appBigIcon;
    public long appEndTime;
    public String appIcon;
    public String appId;
    public boolean appIndustryType;
    public boolean appAutoState;
    public String appDesc;
    public String appLabel;
    public String appLabelRule;
    public String appType;
    public String appVersion;
    public int downloadRate;
    public String downloadUrl;
    public String downloadedCount;
    public String commentsCount;
    public String labels;
    public String remark;
    public String fileSize;
    public String feedback;
    public JSONObject limitInfo;
    public boolean isLandingPage;
    public double ctr;
    public boolean formBack;
    public boolean canJump;
    public VipState userCenter;
    public double clickMix;
    public boolean guide;
}
