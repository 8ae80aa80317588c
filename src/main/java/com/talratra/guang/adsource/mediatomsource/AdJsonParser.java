/*
 * Turns server JSON objects into plain ad and app-config holder objects through static parse
 * methods that return null for a null input and otherwise fill a new holder field by field. Every
 * key comes from StringDecoder.decode at run time, and absent or mistyped scalar values fall back
 * to the defaults passed to the org.json opt getters rather than throwing. Nested arrays are
 * walked element by element and handed to the single-item parsers: switch configs use
 * parseAdConfigItem, ad infos and banner configs use parseAdItemInfo, and ad groups and list
 * results use parseAdInfo. The class keeps no state, so the methods can be called in any order and
 * from any caller.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdJsonParser {

    /**
     * Integer flags become booleans through a greater-than-zero test, so 1 or 2 gives true while
     * 0, a negative number or a missing key gives false. Unlike parseBannerConfig, data is always
     * assigned here: an empty list when the array is missing or empty, and null results from
     * non-object elements are dropped, so data can be shorter than the array.
     */
    public static AdSwitchConfig parseSwitchConfig(JSONObject json) {
        if (json == null) { return null; }
        AdSwitchConfig switchConfig = new AdSwitchConfig();
        switchConfig.canUse = json.optInt(StringDecoder.decode(""), 0) > 0;
        switchConfig.visitorSwitch = json.optInt(StringDecoder.decode(""), 0) > 0;
        switchConfig.needAddAdType = json.optInt(StringDecoder.decode(""), 0) > 0;
        List<AdConfigItem> list = new ArrayList<>();
        JSONArray jsonArray = json.optJSONArray(StringDecoder.decode(""));
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                AdConfigItem item = parseAdConfigItem(jsonArray.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        switchConfig.data = list;
        return switchConfig;
    }

    /**
     * Strings default to empty and numbers to 0 when a key is absent or cannot be coerced; canUse
     * and lowerLimit use the same positive-integer flag rule as the switch config.
     */
    public static AdConfigItem parseAdConfigItem(JSONObject json) {
        if (json == null) { return null; }
        AdConfigItem item = new AdConfigItem();
        item.adType = json.optString(StringDecoder.decode(""), "");
        item.distributionProportion = json.optInt(StringDecoder.decode(""), 0);
        item.adMediaId = json.optString(StringDecoder.decode(""), "");
        item.adPosId = json.optString(StringDecoder.decode(""), "");
        item.canUse = json.optInt(StringDecoder.decode(""), 0) > 0;
        item.lowerLimit = json.optInt(StringDecoder.decode(""), 0) > 0;
        return item;
    }

    /**
     * Only the single canUse flag is read, with the same rule: true only for a positive integer.
     */
    public static AdSimpleSwitch parseSimpleSwitch(JSONObject json) {
        if (json == null) { return null; }
        AdSimpleSwitch switchConfig = new AdSimpleSwitch();
        switchConfig.canUse = json.optInt(StringDecoder.decode(""), 0) > 0;
        return switchConfig;
    }

    /**
     * Reads the flat fields first, then two optional arrays. Each list field is assigned only when
     * its array is present and non-empty, so after a missing or empty array this method leaves
     * list and biBirdArr unset, and callers must not assume they are non-null.
     */
    public static AdInfoBean parseAdInfo(JSONObject json) {
        if (json == null) { return null; }
        AdInfoBean bean = new AdInfoBean();
        bean.advertContent = json.optString(StringDecoder.decode(""), "");
        bean.advertId = json.optInt(StringDecoder.decode(""), 0);
        bean.bigImgUrl = json.optString(StringDecoder.decode(""), "");
        bean.mediaType = json.optString(StringDecoder.decode(""), "");
        bean.jumpUrl = json.optString(StringDecoder.decode(""), "");
        bean.endTime = json.optLong(StringDecoder.decode(""), 0);
        bean.advertJumpTypeId = json.optInt(StringDecoder.decode(""), 0);
        bean.advertStatus = json.optInt(StringDecoder.decode(""), 0);
        bean.jumpWay = json.optString(StringDecoder.decode(""), "");
        bean.iconUrl = json.optString(StringDecoder.decode(""), "");
        bean.adTitle = json.optString(StringDecoder.decode(""), "");
        bean.advertInfo = json.optString(StringDecoder.decode(""), "");
        bean.advertisingAreaId = json.optInt(StringDecoder.decode(""), 0);
        bean.advertLabel = json.optString(StringDecoder.decode(""), "");
        bean.packageName = json.optString(StringDecoder.decode(""), "");
        bean.videoUrl = json.optString(StringDecoder.decode(""), "");
        bean.imgUrl = json.optString(StringDecoder.decode(""), "");
        bean.sortOrder = json.optInt(StringDecoder.decode(""), 0);
        bean.advertisingName = json.optString(StringDecoder.decode(""), "");
        bean.mediaId = json.optString(StringDecoder.decode(""), "");
        bean.platform = json.optString(StringDecoder.decode(""), "");
        bean.subTitle = json.optString(StringDecoder.decode(""), "");
        bean.buttonText = json.optString(StringDecoder.decode(""), "");
        bean.appName = json.optString(StringDecoder.decode(""), "");
        bean.appDeveloper = json.optString(StringDecoder.decode(""), "");
        bean.appVersion = json.optString(StringDecoder.decode(""), "");
        bean.extra = json.optString(StringDecoder.decode(""), "");
        bean.advertisingType = json.optInt(StringDecoder.decode(""), 0);
        // Elements that are not JSON objects give null from optJSONObject, hence null from
        // parseAdItemInfo, and are skipped.
        JSONArray jsonArray = json.optJSONArray(StringDecoder.decode(""));
        if (jsonArray != null && jsonArray.length() > 0) {
            List<AdItemInfo> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                AdItemInfo adItemInfo = parseAdItemInfo(jsonArray.optJSONObject(i));
                if (adItemInfo != null) {
                    list.add(adItemInfo);
                }
            }
            bean.list = list;
        }
        // Elements whose text is empty are dropped, so an array of "a", "", "b" yields a two-item
        // list of a and b.
        JSONArray jsonArray2 = json.optJSONArray(StringDecoder.decode(""));
        if (jsonArray2 != null && jsonArray2.length() > 0) {
            List<String> birdArr = new ArrayList<>();
            for (int i = 0; i < jsonArray2.length(); i++) {
                String url = jsonArray2.optString(i);
                if (!TextUtils.isEmpty(url)) {
                    birdArr.add(url);
                }
            }
            bean.biBirdArr = birdArr;
        }

        return bean;
    }

    /**
     * Each nested element is parsed fully by parseAdInfo, including its own arrays;
     * effectiveDuration is read as a long while the other three numbers are ints. As in
     * parseAdInfo, list stays unassigned when the array is missing or empty.
     */
    public static AdInfoGroup parseAdInfoGroup(JSONObject json) {
        if (json == null) { return null; }
        AdInfoGroup group = new AdInfoGroup();
        group.adLockScreenStatus = json.optInt(StringDecoder.decode(""), 0);
        group.adReserve = json.optInt(StringDecoder.decode(""), 0);
        group.praiseDuration = json.optInt(StringDecoder.decode(""), 0);
        group.effectiveDuration = json.optLong(StringDecoder.decode(""), 0);
        JSONArray jsonArray = json.optJSONArray(StringDecoder.decode(""));
        if (jsonArray != null && jsonArray.length() > 0) {
            List<AdInfoBean> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                AdInfoBean adInfoBean = parseAdInfo(jsonArray.optJSONObject(i));
                if (adInfoBean != null) {
                    list.add(adInfoBean);
                }
            }
            group.list = list;
        }
        return group;
    }

    public static AdListResult parseAdListResult(JSONObject json) {
        if (json == null) { return null; }
        AdListResult result = new AdListResult();
        // Created before the array check, so result.list is an empty list rather than unset when
        // the array is missing.
        List<AdInfoBean> list = new ArrayList<>();
        JSONArray jsonArray = json.optJSONArray(StringDecoder.decode(""));
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject adJson = jsonArray.optJSONObject(i);
                // The type is read from the raw element before parsing so the install check can
                // decide whether to parse it at all.
                int advertisingType = adJson.optInt(StringDecoder.decode(""), 0);
                // type 1 entries are only kept when the named app is installed
                if (advertisingType == 1) {
                    String packageName = adJson.optString(StringDecoder.decode(""), "");
                    if (DeviceUtils.isAppInstalled(AppContext.getContext(), packageName)) {
                        list.add(parseAdInfo(adJson));
                    }
                } else {
                    list.add(parseAdInfo(adJson));
                }
                // Checked after each element rather than in the loop condition, so skipped type-1
                // entries do not count toward the limit of four. Example: six entries where the
                // second is type 1 with an uninstalled package keeps entries 1, 3, 4 and 5, then
                // stops without looking at entry 6.
                if (list.size() >= 4) {
                    break;
                }
            }
        }
        result.list = list;
        return result;
    }

    /**
     * Same flag rules as parseSwitchConfig, but items are AdItemInfo from parseAdItemInfo, adType
     * is one string on the config itself, and data is left unassigned instead of empty when the
     * array is missing or empty.
     */
    public static AdBannerConfig parseBannerConfig(JSONObject json) {
        if (json == null) { return null; }
        AdBannerConfig config = new AdBannerConfig();
        config.canUse = json.optInt(StringDecoder.decode(""), 0) > 0;
        config.visitorSwitch = json.optInt(StringDecoder.decode(""), 0) > 0;
        config.needAddAdType = json.optInt(StringDecoder.decode(""), 0) > 0;
        config.adType = json.optString(StringDecoder.decode(""),"");
        JSONArray jsonArray = json.optJSONArray(StringDecoder.decode(""));
        if (jsonArray != null && jsonArray.length() > 0) {
            List<AdItemInfo> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                AdItemInfo adInfo = parseAdItemInfo(jsonArray.optJSONObject(i));
                if (adInfo != null) {
                    list.add(adInfo);
                }
            }
            config.data = list;
        }
        return config;
    }

    /**
     * Flat mapping with no nested objects; advertisingQrLength is read as a string and
     * advertisingShowTime as a long, so the opt getters coerce whatever JSON type arrives to those
     * types or fall back to the defaults.
     */
    public static AdItemInfo parseAdItemInfo(JSONObject json) {
        if (json == null) { return null; }
        AdItemInfo info = new AdItemInfo();
        info.advertId = json.optInt(StringDecoder.decode(""), 0);
        info.advertisingId = json.optInt(StringDecoder.decode(""), 0);
        info.advertisingShowTime = json.optLong(StringDecoder.decode(""), 0);
        info.advertisingJumpType = json.optString(StringDecoder.decode(""), "");
        info.advertisingAreaId = json.optInt(StringDecoder.decode(""), 0);
        info.advertisingImg = json.optString(StringDecoder.decode(""), "");
        info.advertisingAreaStatus = json.optInt(StringDecoder.decode(""), 0);
        info.advertisingJumpUrl = json.optString(StringDecoder.decode(""), "");
        info.advertisingType = json.optInt(StringDecoder.decode(""), 0);
        info.advertisingQrLength = json.optString(StringDecoder.decode(""), "");
        return info;
    }

    /**
     * Coercions differ from the other parsers: advertId is a string here but an int in parseAdInfo
     * and parseAdItemInfo, appIndustryType and appAutoState are integer flags turned into
     * booleans, and isLandingPage, formBack and canJump are read as JSON booleans.
     */
    public static AdDetailInfo parseAdDetailInfo(JSONObject json) {
        if (json == null) { return null; }
        AdDetailInfo info = new AdDetailInfo();
        info.advertCode = json.optString(StringDecoder.decode(""), "");
        info.advertId = json.optString(StringDecoder.decode(""), "");
        info.advertSource = json.optLong(StringDecoder.decode(""), 0);
        info.advertVersion = json.optString(StringDecoder.decode(""), "");
        info.advertiserUserId = json.optString(StringDecoder.decode(""), "");
        info.appName = json.optString(StringDecoder.decode(""), "");
        info.appBigIcon = json.optString(StringDecoder.decode(""), "");
        info.appEndTime = json.optLong(StringDecoder.decode(""), 0);
        info.appIcon = json.optString(StringDecoder.decode(""), "");
        info.appId = json.optString(StringDecoder.decode(""), "");
        info.appIndustryType = json.optInt(StringDecoder.decode(""), 0) > 0;
        info.appAutoState = json.optInt(StringDecoder.decode(""), 0) > 0;
        info.appDesc = json.optString(StringDecoder.decode(""), "");
        info.appLabel = json.optString(StringDecoder.decode(""), "");
        info.appLabelRule = json.optString(StringDecoder.decode(""), "");
        info.appType = json.optString(StringDecoder.decode(""), "");
        info.appVersion = json.optString(StringDecoder.decode(""), "");
        info.downloadRate = json.optInt(StringDecoder.decode(""), 0);
        info.downloadUrl = json.optString(StringDecoder.decode(""), "");
        // isNull is true for a missing key and for an explicit JSON null alike, so both give an
        // empty string; these four fields use this guard while the other string fields rely on
        // optString alone.
        if (json.isNull(StringDecoder.decode(""))) {
            info.downloadedCount = "";
        } else {
            info.downloadedCount = json.optString(StringDecoder.decode(""), "");
        }
        if (json.isNull(StringDecoder.decode(""))) {
            info.commentsCount = "";
        } else {
            info.commentsCount = json.optString(StringDecoder.decode(""), "");
        }
        if (json.isNull(StringDecoder.decode(""))) {
            info.labels = "";
        } else {
            info.labels = json.optString(StringDecoder.decode(""), "");
        }
        if (json.isNull(StringDecoder.decode(""))) {
            info.remark = "";
        } else {
            info.remark = json.optString(StringDecoder.decode(""), "");
        }
        info.fileSize = json.optString(StringDecoder.decode(""), "");
        info.feedback = json.optString(StringDecoder.decode(""), "");
        // Stays null when the key is absent or does not hold a JSON object.
        info.limitInfo = json.optJSONObject(StringDecoder.decode(""));
        info.isLandingPage = json.optBoolean(StringDecoder.decode(""), false);
        info.ctr = json.optDouble(StringDecoder.decode(""), 0);
        info.formBack = json.optBoolean(StringDecoder.decode(""), false);
        info.canJump = json.optBoolean(StringDecoder.decode(""), false);

        // A VipState is created even without the nested object, so userCenter is never null;
        // without the object no setter runs and the instance keeps its constructed values.
        JSONObject userCenterJson = json.optJSONObject(StringDecoder.decode(""));
        VipState vipState = new VipState();
        if (userCenterJson != null) {
            vipState.setVip(userCenterJson.optBoolean(StringDecoder.decode(""), false));
            vipState.setLeftTime(userCenterJson.optLong(StringDecoder.decode(""), 0));
            vipState.setRemainFreeAdTime(userCenterJson.optLong(StringDecoder.decode(""), 0));
            vipState.setVipType(userCenterJson.optInt(StringDecoder.decode(""), 0));
        }
        info.userCenter = vipState;
        // A missing clickMix reads as 1.0, whereas a missing ctr reads as 0.
        info.clickMix = json.optDouble(StringDecoder.decode(""), 1);
        info.guide = json.optBoolean(StringDecoder.decode(""), false);
        return info;
    }

    /**
     * Unlike parseAdDetailInfo, vip fields are written into the vipState instance the new
     * AppConfig already holds, so that field must be non-null after construction or the setters
     * would throw.
     */
    public static AppConfig parseAppConfig(JSONObject json) {
        if (json == null) { return null; }
        AppConfig config = new AppConfig();
        config.userId = json.optLong(StringDecoder.decode(""), 0);
        config.userClass = json.optString(StringDecoder.decode(""), "");
        // Assigned only when present, so a missing object leaves the value AppConfig starts with
        // instead of overwriting it with null.
        JSONObject extraParams = json.optJSONObject(StringDecoder.decode(""));
        if (extraParams != null) {
            config.extraParams = extraParams;
        }
        config.redBagQuota = json.optDouble(StringDecoder.decode(""), 0);
        // rate falls back to 1.0 while redBagQuota falls back to 0.
        config.rate = json.optDouble(StringDecoder.decode(""), 1.0);
        config.headPortrait = json.optString(StringDecoder.decode(""), "");
        config.nickname = json.optString(StringDecoder.decode(""), "");
        config.weixinOpenId = json.optString(StringDecoder.decode(""), "");
        config.weixinUnionId = json.optString(StringDecoder.decode(""), "");
        config.aliUserId = json.optString(StringDecoder.decode(""), "");
        config.embeddedPrdId = json.optString(StringDecoder.decode(""), "");
        config.embeddedProductName = json.optString(StringDecoder.decode(""), "");
        JSONObject userCenterJson = json.optJSONObject(StringDecoder.decode(""));
        if (userCenterJson != null) {
            config.vipState.setVip(userCenterJson.optBoolean(StringDecoder.decode(""), false));
            config.vipState.setLeftTime(userCenterJson.optLong(StringDecoder.decode(""), 0));
            config.vipState.setRemainFreeAdTime(userCenterJson.optLong(StringDecoder.decode(""), 0));
            config.vipState.setVipType(userCenterJson.optInt(StringDecoder.decode(""), 0));
        }
        // The three switches are read as JSON booleans and default to false when absent.
        config.auditSwitch = json.optBoolean(StringDecoder.decode(""), false);
        config.appStoreAuditSwitch = json.optBoolean(StringDecoder.decode(""), false);
        config.oasasSwitch = json.optBoolean(StringDecoder.decode(""), false);
        return config;
    }

}
