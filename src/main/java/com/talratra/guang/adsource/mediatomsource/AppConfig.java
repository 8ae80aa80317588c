/*
 * Holds the user settings the server sends as public mutable fields with no checks. Strings start
 * empty, rate starts at 1.0, and extraParams and vipState start as new objects. userId,
 * redBagQuota and the three switches start at zero or false.
 */
package com.talratra.guang.adsource.mediatomsource;

import org.json.JSONObject;

/**
 * 服务端下发的用户配置：用户信息、审核开关、红包额度、收益倍率、VIP 状态
 */
public class AppConfig {
    public long userId;
    public String userClass = "";
    public JSONObject extraParams = new JSONObject();
    public double redBagQuota;
    public double rate = 1.0;
    public String headPortrait = "";
    public String nickname = "";
    public String weixinOpenId = "";
    public String weixinUnionId = "";
    public String aliUserId = "";
    public String embeddedPrdId = "";
    public String embeddedProductName = "";
    public VipState vipState = new VipState();
    public boolean auditSwitch;
    public boolean appStoreAuditSwitch;
    public boolean oasasSwitch;
}
