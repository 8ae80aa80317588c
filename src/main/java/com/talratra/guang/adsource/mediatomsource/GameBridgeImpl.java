/*
 * Implements UserSession so game-side code can reach host-app features through one interface.
 * Flags and saved values go through SettingsStore, navigation and WeChat login through WanUtil,
 * and dialogs through the fragment companions. Widgets and shortcuts go through
 * GameAppWidgetManager and PinShortcutHelper, while refresh signals are EventBus posts. It keeps
 * no fields of its own, so every call reads or writes through those helpers at call time. The one
 * method that branches on state is shouldOpenHome, which uses the oasas switch to decide which
 * home activity must already be on the back stack.
 */
package com.talratra.guang.adsource.mediatomsource;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.embedded_game.GameRewardDetailFragment;
import com.daltatix.yhyyb.embedded_game.widget.AddWidgetRequestCode;
import com.daltatix.yhyyb.embedded_game.widget.GameAppWidgetManager;
import com.daltatix.yhyyb.home.HomeActivity;
import com.daltatix.yhyyb.home.withdraw.EnhancedRedPacketSignDialogFragment;
import com.daltatix.yhyyb.home.withdraw.EnhancedRedPacketWithdrawDialogFragment;
import com.daltatix.yhyyb.home.withdraw.RedPacketWithdrawDialogFragment;
import com.daltatix.yhyyb.oasas.OasasHomeActivity;
import com.daltatix.yhyyb.utils.WanUtil;
import com.talratra.guang.base.beans.wx.WxLoginResult;

import java.util.List;

/**
 * UserSession 接口实现类
 */
public class GameBridgeImpl implements UserSession {

    @Override
    public void openUrl(@NonNull Context context, @NonNull String inviteUrl) {
        // Forwards straight to WanUtil; the context decides where the task page is launched from.
        WanUtil.openTaskPage(context, inviteUrl);
    }

    @Override
    public boolean isSwitchOn() {
        return SettingsStore.getInstance().isSwitchOn();
    }

    @Override
    public void openPage(@NonNull Context context, @NonNull String url) {
        WanUtil.openCashPage(context, url);
    }

    @Override
    public boolean isFeatureTwoOn() {
        return SettingsStore.getInstance().isFeatureTwoOn();
    }

    @Override
    public void setFeatureFlag(boolean state) {
        SettingsStore.getInstance().setFeatureFlag(state);
    }

    @Override
    public void showDialogOnTop(@NonNull String title, @NonNull String message) {
        // With no live activity to anchor on, the call returns quietly and nothing is shown.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        WanUtil.openDetailPage(topActivity, title, message);
    }

    @Override
    public void openHome() {
        // Navigation target comes from a decoded route string handed to navigateWithParam;
        // openMainPage and shouldOpenHome use the same call with their own decoded strings.
        WanUtil.navigateWithParam(StringDecoder.decode(""));
    }

    @Override
    public UserProfile getUserInfo() {
        return SettingsStore.getInstance().getUserProfile();
    }

    /** 游戏退出后，首页的最近在玩随之刷新 */
    @Override
    public void notifyGameExit(@NonNull String gameId, @NonNull String gameName) {
        // The posted event carries no fields, so subscribers cannot tell which game exited from
        // it.
        EventBus.getDefault().post(new RefreshRecentlyPlayEvent());
    }

    @Override
    public void postRefreshEvent() {
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void loginWithWechat(@NonNull final WxLoginCallback listener) {

        // On failure only errMsg reaches the listener; errorCode is not passed on, and onSuccess
        // is not called.
        WanUtil.loginWechat(AppContext.getContext(), (isSuccess, result, errorCode, errMsg) -> {
            if (!isSuccess) {
                listener.onFailed(errMsg);
                return;
            }
            // Defaults let a successful login with no user info still produce a UserInfo3, with
            // empty strings, sex 0 and an empty privilege array.
            String city = "";
            int sex = 0;
            String headImgUrl = "";
            String nickname = "";
            String country = "";
            String province = "";
            String language = "";
            String[] privilege = {};
            // Each string goes through null2Length0, so a null field becomes "" rather than null
            // in the built UserInfo3.
            if (result.getUserInfo() != null) {
                nickname = StringUtils.null2Length0(result.getUserInfo().getNickName());
                sex = result.getUserInfo().getSex();
                headImgUrl = StringUtils.null2Length0(result.getUserInfo().getIconUrl());
                country = StringUtils.null2Length0(result.getUserInfo().getCountry());
                province = StringUtils.null2Length0(result.getUserInfo().getProvince());
                city = StringUtils.null2Length0(result.getUserInfo().getCity());
                language = StringUtils.null2Length0(result.getUserInfo().getLanguage());
                // A null privilege array keeps the empty default instead of passing null on.
                if (result.getUserInfo().getPrivilege() != null) {
                    privilege = result.getUserInfo().getPrivilege();
                }
            }
            // unionId and openId are also normalised, so every String argument passed here is
            // non-null.
            UserInfo3 userInfo = new UserInfo3(
                    StringUtils.null2Length0(result.getUnionId()), //用户统一标识
                    StringUtils.null2Length0(result.getOpenId()), //用户标识
                    nickname, //用户昵称
                    sex,
                    headImgUrl, //用户头像
                    country,//国家
                    province,//省
                    city,//市
                    language,//语言
                    privilege//微信特权信息
            );
            listener.onSuccess(userInfo);
        });
    }

    @Override
    public boolean isOasasMode() {
        return SettingsStore.getInstance().isOasasSwitchOn();
    }

    @Override
    public void openMainPage() {
        WanUtil.navigateWithParam(StringDecoder.decode(""));
    }

    @Override
    public boolean isConfigEqual(@NonNull String key, @NonNull String value) {
        return MediaConfigHelper.isConfigMatch(key, value);
    }

    @Override
    public void showWithdrawDialog(@NonNull Context context, @NonNull String coinNum, @NonNull String amount, boolean isOpenSign, @NonNull String submitText, @NonNull String title) {
        // The empty string and null fill two parameters that this interface does not expose to
        // callers.
        EnhancedRedPacketWithdrawDialogFragment.Companion.showWithdrawDialog(context,
                coinNum, amount, isOpenSign,
                "", submitText, title, null);
    }

    @Override
    public boolean shouldOpenHome() {
        // The oasas switch picks which home activity to look for. If that activity is already on
        // the back stack, the method returns false without navigating. Example: with the switch
        // off and HomeActivity present it returns false; with the switch off and no HomeActivity
        // it navigates and returns true.
        if (SettingsStore.getInstance().isOasasSwitchOn()) {
            if (ActivityUtils.isActivityExistsInStack(OasasHomeActivity.class)) {
                return false;
            }
        } else {
            if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
                return false;
            }
        }
        WanUtil.navigateWithParam(StringDecoder.decode(""));
        return true;
    }

    @Override
    public void updateWidget(@NonNull String name, @NonNull String action) {
        GameAppWidgetManager.INSTANCE.updateWidgetName(name, action);
    }

    @Override
    public void showRedPacketWithdraw(@NonNull Context context, @NonNull String coinNum, @NonNull String amount, boolean isOpenSign, double goldCoin, @NonNull String submitText, @NonNull String title) {
        // goldCoin is passed through as a double alongside the string amounts, with "" and null
        // for the extra parameters.
        RedPacketWithdrawDialogFragment.Companion.showRedPacketWithdrawDialog(context, coinNum, amount, isOpenSign, goldCoin, "", submitText, title, null);
    }

    @Override
    public void preloadAd() {
        // Ad preloading is delegated entirely to SdkInitHelper.initOnce.
        SdkInitHelper.initOnce();
    }

    @Override
    public void openDetail(@NonNull Context context, @NonNull String helpUrl) {
        WanUtil.openHelpPage(context, helpUrl);
    }

    @NonNull
    @Override
    public List<String> getSavedKeys() {
        return SettingsStore.getInstance().getStringList();
    }

    @Nullable
    @Override
    public WxLoginResult getWxLoginResult() {
        return SettingsStore.getInstance().getWxLogin();
    }

    @Override
    public void addGameShortcut(@NonNull Context context, @NonNull String iconUrl, @NonNull String keyDecoder, @NonNull String gameId, @NonNull String gameType) {
        // Game id, icon URL, keyDecoder and game type travel as Bundle extras under decoded keys.
        // They go with the GAME_SHORT_CUT request code so the pin request can be matched to this
        // game.
        Bundle extras = new Bundle();
        extras.putString(StringDecoder.decode(""), gameId);
        extras.putString(StringDecoder.decode(""), iconUrl);
        extras.putString(StringDecoder.decode(""), keyDecoder);
        extras.putString(StringDecoder.decode(""), gameType);
        GameAppWidgetManager.INSTANCE.requestPinWidget(context, AddWidgetRequestCode.GAME_SHORT_CUT.getCode(), extras);
    }

    @Override
    public void openLink(@NonNull Context context, @NonNull String promoteLink) {
        WanUtil.openInvitePage(context, promoteLink);
    }

    @Override
    public void showGameRewardDetail(@NonNull Context context, int type,
                                     @NonNull String dialogDescription, @NonNull String extractInfo,
                                     boolean isFirst, boolean isSecond, boolean isThird,
                                     boolean isFourth, boolean isFifth,
                                     @Nullable String dialogReminder, @Nullable String dialogNumber, @NonNull String livingState) {
        GameRewardDetailFragment.showFragment(context, type, dialogDescription,
                extractInfo, isFirst, isSecond,
                isThird, isFourth, isFifth,
                dialogReminder, dialogNumber, livingState);
    }

    @NonNull
    @Override
    public String getSessionId() {
        return SettingsStore.getInstance().getSessionId();
    }

    @Override
    public void showSignDialog(@NonNull Context context, @NonNull String coinNum, @NonNull String amount, boolean isOpenSign,
                               @NonNull String submitText, @NonNull String title) {
        EnhancedRedPacketSignDialogFragment.Companion.showSignDialog(context, coinNum, amount, isOpenSign,
                "", submitText, title, null);
    }

    @Override
    public void showShareDialog(@NonNull Context context, @NonNull String videoLink, @NonNull String coinNum, @NonNull String amount) {
        // Instead of building a dialog here, the share arguments plus one decoded string go to
        // PinShortcutHelper.addShortcutIfMissing.
        PinShortcutHelper.addShortcutIfMissing(context, videoLink, coinNum, amount, StringDecoder.decode(""));
    }

    // 会员（免广告）用户：游戏内不走广告策略（PropsSceneManager）
    @Override
    public boolean isPremium() {
        return SettingsStore.getInstance().isVip();
    }

    // 游戏内兴趣意愿弹窗的配置：保存的兴趣分类 JSON（GameEnhanceRedPacketExitMoreDialog）
    @Override
    public String getIntentionConfig() {
        return SettingsStore.getInstance().getPayloadString();
    }

    // 游戏内提交了兴趣意愿：与首页提交后相同，记为已提交（GameEnhanceRedPacketExitMoreDialog）
    @Override
    public void onIntentionSubmitted() {
        // Value 1 marks the intention as submitted in SettingsStore.
        SettingsStore.getInstance().setGameIntentionStatus(1);
    }
}
