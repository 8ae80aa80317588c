/*
 * One bean serves both as an ad record and as a game list item; the second block of fields feeds
 * the game list. The helpers turn fields into display decisions: playable means a non-empty
 * videoUrl, and embedded means a non-empty embedGameId.
 */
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

    // 游戏列表项（GameListFragment、GameItemBinder）
    public int gameId;
    public String gameCode;
    public String name;
    public String embedGameId;
    public int embedTag;
    public boolean noInstall;
    public String videoCover;
    public String column;
    public String amount;
    public String comment;
    public String personText;
    public List<String> headImages;
    /** 列表中正在自动播放该项的视频 */
    public boolean isPlaying;

    public boolean hasVideo() {
        // Null and empty both count as no video, e.g. videoUrl "" gives false.
        return videoUrl != null && !videoUrl.isEmpty();
    }

    /** 列表中可自动播放：有视频 */
    public boolean isPlayable() {
        // Same as hasVideo for now, so other autoplay conditions can go here without changing what
        // hasVideo reports.
        return hasVideo();
    }

    /** 内嵌游戏：在游戏容器中打开 */
    public boolean isEmbedGame() {
        return embedGameId != null && !embedGameId.isEmpty();
    }

    public boolean isNoInstall() {
        // Returns the noInstall field unchanged.
        return noInstall;
    }
}
