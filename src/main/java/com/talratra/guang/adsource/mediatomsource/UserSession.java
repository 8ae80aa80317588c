/*
 * This is the contract the game SDK calls back into the host through: pages and links, WeChat
 * login, user and config queries, and host dialogs. Most methods are abstract. The defaults give
 * the answers for a host without a bridge handler, a retention ad component or a platform account,
 * so an implementer overrides them only when the host has those parts. isLoggedIn depends only on
 * getUserInfo returning a non-null profile.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.base.beans.wx.WxLoginResult;

import java.util.List;

import unnamed.UserInfoListener;

/** 游戏 SDK 回到宿主的入口：宿主页面、登录、用户信息、开关与弹窗（宿主实现见 GameBridgeImpl） */
public interface UserSession {
    void openUrl(@NonNull Context context, @NonNull String inviteUrl);
    boolean isSwitchOn();
    void openPage(@NonNull Context context, @NonNull String url);
    boolean isFeatureTwoOn();
    void setFeatureFlag(boolean state);
    void showDialogOnTop(@NonNull String title, @NonNull String message);
    void openHome();
    /**
     * Return null when no user is stored; isLoggedIn treats any non-null profile as logged in.
     */
    UserProfile getUserInfo();
    void postRefreshEvent();
    /**
     * The outcome is reported through the listener's onSuccess or onFailed.
     */
    void loginWithWechat(@NonNull final WxLoginCallback listener);
    boolean isOasasMode();
    void openMainPage();
    boolean isConfigEqual(@NonNull String key, @NonNull String value);
    void showWithdrawDialog(@NonNull Context context, @NonNull String coinNum, @NonNull String amount, boolean isOpenSign, @NonNull String submitText, @NonNull String title);
    boolean shouldOpenHome();
    void updateWidget(@NonNull String name, @NonNull String action);
    void showRedPacketWithdraw(@NonNull Context context, @NonNull String coinNum, @NonNull String amount, boolean isOpenSign, double goldCoin, @NonNull String submitText, @NonNull String title);
    void preloadAd();
    void openDetail(@NonNull Context context, @NonNull String helpUrl);
    List<String> getSavedKeys();
    WxLoginResult getWxLoginResult();
    void addGameShortcut(@NonNull Context context, @NonNull String iconUrl, @NonNull String keyDecoder, @NonNull String gameId, @NonNull String gameType);
    void openLink(@NonNull Context context, @NonNull String promoteLink);
    void showGameRewardDetail(@NonNull Context context, int type, @NonNull String dialogDescription, @NonNull String extractInfo, boolean isFirst, boolean isSecond, boolean isThird, boolean isFourth, boolean isFifth, @Nullable String dialogReminder, @Nullable String dialogNumber, @NonNull String livingState);
    String getSessionId();
    void showSignDialog(@NonNull Context context, @NonNull String coinNum, @NonNull String amount, boolean isOpenSign, @NonNull String submitText, @NonNull String title);
    void showShareDialog(@NonNull Context context, @NonNull String videoLink, @NonNull String coinNum, @NonNull String amount);

    /**
     * isPremium, getIntentionConfig and onIntentionSubmitted have no defaults, so every
     * implementation must provide them.
     */
    boolean isPremium();
    String getIntentionConfig();
    void onIntentionSubmitted();

    /** 已登录：宿主存有用户信息 */
    default boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    /** 宿主是否开启 GameBridgeHandler 处理游戏桥：本宿主没有这个开关，不开启 */
    default boolean isBridgeHandlerEnabled() {
        return false;
    }

    /** 宿主的挽回广告组件是否已实例化：本宿主没有挽回组件 */
    default boolean isValid() {
        return false;
    }

    /** 销毁宿主的挽回广告组件：本宿主没有挽回组件，无事可做 */
    default void clear() {
    }

    /** 游戏平台登录要的用户信息：登录服务的替身，本宿主没有平台账号，以失败回报 */
    default void fetchUserInfo(@NonNull UserInfoListener listener) {
        // Reports failure synchronously, before this method returns, with an empty message, so
        // callers cannot tell failures apart by the text.
        listener.onFailed("");
    }

    /** 游戏已退出 */
    void notifyGameExit(@NonNull String gameId, @NonNull String gameName);
}
