/*
 * Exposes methods to JavaScript running in a WebView-hosted game or H5 page. Each method logs its
 * call and then hands off to app helpers for shortcut and desktop-widget pinning, notification
 * settings and permission, withdraw dialogs, home navigation, sharing, analytics and launching
 * games. Most actions that need a UI context fetch the current top activity; when there is none,
 * they silently do nothing or return false. The class holds no instance state. Results reach the
 * page either as return values or, for widget and recent-play updates, as EventBus posts handled
 * elsewhere. Some navigation calls are posted to the main thread because JavaScript interface
 * calls arrive on a WebView background thread.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager;
import com.daltatix.yhyyb.embedded_game.widget.AddWidgetRequestCode;
import com.daltatix.yhyyb.embedded_game.widget.GameAppWidgetManager;
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreActivity;
import com.daltatix.yhyyb.home.withdraw.EnhancedRedPacketWithdrawDialogFragment;
import com.daltatix.yhyyb.home.withdraw.RedPacketWithdrawDialogFragment;
import com.daltatix.yhyyb.utils.WanUtil;
import com.daltatix.yhyyb.web.WzWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 游戏内嵌js接口
 */
public class EmbedGameJsBridge {
    public static final String TAG = StringDecoder.decode("");

    @Deprecated
    @JavascriptInterface
    public void tryAndMakeMoney() {
    }

    /**
     * 检查是否获得奖励
     */
    @JavascriptInterface
    public void checkReward() {
    }

    /**
     * 添加游戏的快捷方式
     *
     * @param gameId   游戏id
     * @param gameName 游戏name
     * @param gameIcon 游戏icon
     */
    @Deprecated
    @JavascriptInterface
    public void addEmbedGameShortcut(final String gameId, final String gameName, final String gameIcon) {
        // Logs the arguments, then pins a shortcut through the same helper as the V2 variant, but
        // passes a decoded constant where V2 passes the page-supplied game URL.
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + gameId + StringDecoder.decode("") + gameName + StringDecoder.decode("") + gameIcon);
        Activity activity = ActivityUtils.getTopActivity();
        // Without a foreground activity there is no context to request the pin from, so the call
        // is dropped and the page gets no feedback.
        if (activity == null) return;
        PinShortcutHelper.addShortcutIfMissing(activity, gameId, gameName, gameIcon, StringDecoder.decode(""));

    }

    /**
     * 添加游戏的快捷方式  v2
     *
     * @param gameId   游戏id
     * @param gameName 游戏name
     * @param gameIcon 游戏icon
     * @param gameUrl  游戏url
     */
    @JavascriptInterface
    public void addEmbedGameShortcutV2(final String gameId, final String gameName, final String gameIcon, final String gameUrl) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + gameId + StringDecoder.decode("") + gameName + StringDecoder.decode("") + gameIcon+StringDecoder.decode("")+gameUrl);
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;
        // The helper receives the page-supplied URL directly, alongside the id, name and icon.
        PinShortcutHelper.addShortcutIfMissing(activity, gameId, gameName, gameIcon, gameUrl);
    }

    /**
     * 查询系统是否支持添加游戏小部件到桌面
     *
     * @return boolean
     */
    @JavascriptInterface
    public boolean supportAddWidget2Desktop() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // Answers from the device's pin-widget capability alone, so it needs no activity and works
        // even when none is on top.
        return ImageUtils.INSTANCE.isPinWidgetSupported();
    }

    /**
     * 检查是否已经在桌面添加过游戏小部件
     *
     * @return boolean
     */
    @JavascriptInterface
    public boolean hasGameWidgetInDesktop() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Activity activity = ActivityUtils.getTopActivity();
        // Returns false when no activity is available, which the page cannot tell apart from
        // having no widget.
        if (activity == null) return false;
        return GameAppWidgetManager.INSTANCE.hasGameWidget(activity);
    }

    /**
     * 添加游戏小部件到桌面
     *
     */
    @JavascriptInterface
    public void addGameWidget2Desktop() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;
        // Passes a null bundle, so this pin request carries no widget data, unlike
        // addGameWidget2DesktopV2.
        GameAppWidgetManager.INSTANCE.requestPinWidget(activity, AddWidgetRequestCode.GAME_ENTRY.getCode(), null);
    }

    /**
     * 添加游戏小部件到桌面  - v2
     *
     * @param widgetJson 游戏小部件数据
     */
    @JavascriptInterface
    public void addGameWidget2DesktopV2(final String widgetJson) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + widgetJson);
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;

        // widgetJson must be non-null because equals is called on it. When it equals the decoded
        // constant and a game widget is already pinned, the page is answered with a ResultInfo of
        // true over EventBus and the launcher is not asked again. Any other input, or the absence
        // of a widget, falls through to a new pin request.
        if (widgetJson.equals(StringDecoder.decode(""))) {
            if (GameAppWidgetManager.INSTANCE.hasGameWidget(activity)) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
                EventBus.getDefault().post(new ResultInfo(true,widgetJson));
                return;
            }
        }

        Bundle bundle = new Bundle();
        // The raw JSON is stored unparsed under a decoded key, so it travels with the pin request.
        bundle.putString(StringDecoder.decode(""), widgetJson);

        GameAppWidgetManager.INSTANCE.requestPinWidget(activity, AddWidgetRequestCode.GAME_ENTRY.getCode(), bundle);
    }

    /**
     * 检查是否已经在桌面添加过福利中心小部件
     *
     * @return boolean
     */
    @JavascriptInterface
    public boolean hasWelfareCenterWidgetInDesktop() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return false;
        // Same activity guard as hasGameWidgetInDesktop, but it checks for the welfare-center
        // widget instead.
        return GameAppWidgetManager.INSTANCE.hasWelfareWidget(activity);
    }

    /**
     * 添加福利中心小部件到桌面
     */
    @JavascriptInterface
    public void addWelfareCenterWidget2Desktop(final String widgetJson) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + widgetJson);
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), widgetJson);

        // Follows the same flow as the V2 game-widget request, but uses the WELFARE_CENTER request
        // code and skips any already-pinned check before asking.
        GameAppWidgetManager.INSTANCE.requestPinWidget(activity, AddWidgetRequestCode.WELFARE_CENTER.getCode(), bundle);
    }

    // 刷新福利中心小部件
    @JavascriptInterface
    public void onWelfareCenterRefreshWelfareCenterWidget() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // The timing manager decides whether a refresh is currently allowed, and nothing is
        // returned to the page.
        NotificationWidgetsTimingManager.INSTANCE.requestIfAllowed();
    }

    // 设置提醒
    @JavascriptInterface
    public void setNotificationOn(boolean isOn) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + isOn);
        // Stores only the in-app preference. It neither requests nor checks the system
        // notification permission, which hasNotificationPermission reports separately.
        SettingsStore.getInstance().setNotificationOn(isOn);
    }

    @JavascriptInterface
    public boolean isNotificationOn() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return SettingsStore.getInstance().isNotificationOn();
    }

    // 是否通知授权
    @JavascriptInterface
    public boolean hasNotificationPermission() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // Reports the system-level permission state, independent of the stored preference read by
        // isNotificationOn.
        return NotificationHelper.INSTANCE.isEnabled();
    }

    // 跳转打开通知权限页面
    @JavascriptInterface
    public boolean jump2NotificationAuthorize() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return false;
        // Returns whatever openAppPage reports, or false when there is no activity to launch from.
        return NotificationHelper.INSTANCE.openAppPage(activity);
    }

    // 是否可以触发优质游戏快赚入口
    @JavascriptInterface
    public boolean canShowGoodGameQuickBuckEnter() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        String clientKey = ChannelProvider.INSTANCE.getClientKey();
        String adsKey = ChannelProvider.INSTANCE.getAdsKey();
        // The entry is allowed only when both keys are non-empty. StringUtils.isEmpty treats null
        // as empty, so a missing key also yields false.
        return !StringUtils.isEmpty(clientKey) && !StringUtils.isEmpty(adsKey);
    }

    // 优质游戏快赚
    @JavascriptInterface
    public void go2GoodGameQuickBuck(final String from) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;
        // When GameListMoreActivity is already on top nothing happens, which avoids opening a
        // second copy over itself. The 10 and the empty string are passed through as they stand.
        if (!(activity instanceof GameListMoreActivity)) {
            GameListMoreActivity.Companion.start(activity, 10, from, "");
        }
    }

    /**
     * 可以触发游戏内跳转商店详情
     *
     * @param gamePkgName 包名
     * @param storeUrl    商店应用详情url
     */
    @JavascriptInterface
    public int goStoreDetail(final String gamePkgName, final String storeUrl) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + storeUrl + StringDecoder.decode("") + gamePkgName);
        // The int returned by launchPackageIntent goes back to the page unchanged; its meaning is
        // defined by WanUtil.
        return WanUtil.launchPackageIntent(gamePkgName, storeUrl);
    }

    // 是否可以显示外链跳转入口
    @JavascriptInterface
    public boolean canShowCPLOutsideJumpEnter() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return WanUtil.isChannelAllowed();
    }

    /**
     * H5可以触发的跳转到 金币提现界面
     *
     * @param money      当前余额
     * @param gameName   游戏名字
     * @param needShowAd 是否有广告位
     */
    @JavascriptInterface
    public void showRedPacketWithdraw(final String money, final String gameName, final String needShowAd) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + money + StringDecoder.decode("") + gameName +StringDecoder.decode("") + needShowAd);
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) return;

        // For this non-ranking call, the rank text and rank number are blank. needShowAd is passed
        // in the position where showRedPacketWithdraw4Ranking passes rankWithDrawMon.
        RedPacketWithdrawDialogFragment.Companion.showRedPacketWithdrawDialog(topActivity, money, gameName , false ,0.0 , "", "", needShowAd, null);
    }

    /**
     * 排行榜H5可以触发的跳转到 金币提现界面
     *
     * @param money           当前余额
     * @param gameName        游戏名字
     * @param rankString      榜单名次文案
     * @param rankNumber      榜单名次
     * @param rankWithDrawMon 榜单提现金额
     */
    @JavascriptInterface
    public void showRedPacketWithdraw4Ranking(final String money, final String gameName, final String rankString
            , final String rankNumber, final String rankWithDrawMon) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + money + StringDecoder.decode("") + gameName
                + StringDecoder.decode("") + rankWithDrawMon + StringDecoder.decode("") + rankString+StringDecoder.decode("")+rankNumber);
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) return;
        // Calls the same dialog entry as showRedPacketWithdraw with false and 0.0 fixed, but fills
        // in the ranking text, position and withdraw amount.
        RedPacketWithdrawDialogFragment.Companion.showRedPacketWithdrawDialog(topActivity, money, gameName , false ,0.0 ,rankString ,rankNumber
                , rankWithDrawMon, null);
    }

    /**
     * 强化版金币余额弹窗
     */
    @JavascriptInterface
    public void showEnhanceRedPacketWithdraw(final String money, final String gameName, final boolean needShowAd
            ,final String rankNumber, final String rankString, final String rankWithDrawMon) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + money + StringDecoder.decode("") + gameName +
                StringDecoder.decode("")+rankWithDrawMon);
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) return;
        // needShowAd arrives here as a boolean and is passed straight to the enhanced dialog. Page
        // callers send the rank number before the rank text, the reverse of
        // showRedPacketWithdraw4Ranking.
        EnhancedRedPacketWithdrawDialogFragment.Companion.showWithdrawDialog(topActivity, money, gameName , needShowAd,rankNumber ,rankString
                , rankWithDrawMon, null);
    }

    /**
     * 推送刷新 H5 中最近游戏列表的api
     */
    @JavascriptInterface
    public void refreshRecentlyPlay() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // Nothing is refreshed here directly; subscribers to RefreshRecentlyPlayEvent on the
        // default EventBus do the work.
        EventBus.getDefault().post(new RefreshRecentlyPlayEvent());
    }

    /**
     * 从游戏跳转至首页，并展示对应tab项
     *
     * @param tabName tab名
     */
    @JavascriptInterface
    public void goHomeAndSwitchTab(final String tabName) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + tabName);
        // Forwards tabName through notifyAndCloseHome, whereas switchHomeTab uses notifyHomeTask.
        WanUtil.notifyAndCloseHome(tabName);
    }

    /**
     * H5可以触发的跳转到 首页，并展示对应tab项
     *
     * @param tabName tab名
     */
    @JavascriptInterface
    public void switchHomeTab(final String tabName) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + tabName);
        // Only forwards tabName; the tab switch itself happens inside WanUtil.
        WanUtil.notifyHomeTask(tabName);
    }

    /**
     * 从小游戏跳转首页
     */
    @JavascriptInterface
    public void goHomeFromGame() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // The navigation target is a decoded constant rather than a page argument.
        WanUtil.navigateWithParam(StringDecoder.decode(""));
    }

    /**
     * 游戏切回首页，显示推荐游戏列表
     */
    @JavascriptInterface
    public void returnHomeAndShowRecommend() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));

        // Takes no argument, so the destination is fixed by WanUtil.navigateToHome.
        WanUtil.navigateToHome();
    }

    /**
     * 微信分享图片
     */
    @JavascriptInterface
    public void shareWx(final String title, final String desc, final String imgUrl, final String shareUrl) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + title + StringDecoder.decode("") + desc + StringDecoder.decode("") + imgUrl + StringDecoder.decode("") + shareUrl);
        // The helper takes shareUrl before imgUrl, the reverse of this method's parameter order,
        // so the arguments are swapped on purpose here.
        ShareHelper.getInstance().shareWeixinWithThumb(title, desc, shareUrl, imgUrl);
    }

    /**
     * 微信朋友圈分享图片
     */
    @JavascriptInterface
    public void shareWxMoments(final String title, final String desc, final String imgUrl, final String shareUrl) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + title + StringDecoder.decode("") + desc + StringDecoder.decode("") + imgUrl + StringDecoder.decode("") + shareUrl);
        // Same argument reordering as shareWx, but sends to the moments target.
        ShareHelper.getInstance().shareWeixinCircleWithThumb(title, desc, shareUrl, imgUrl);
    }

    /**
     * QQ分享图片
     */
    @JavascriptInterface
    public void shareQQ(final String title, final String desc, final String imgUrl, final String shareUrl) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + title + StringDecoder.decode("") + desc + StringDecoder.decode("") + imgUrl + StringDecoder.decode("") + shareUrl);
        // Same argument reordering as shareWx, but routed to the QQ share helper.
        ShareHelper.getInstance().shareQqWithThumb(title, desc, shareUrl, imgUrl);
    }

    /**
     * 上报前端埋点事件
     *
     * @param eventName 事件名
     * @param inJSON    事件对象json
     */
    @JavascriptInterface
    public void track(final String eventName, final String inJSON) {
        // Defaults the extra flag to false and delegates to the three-argument overload.
        track(eventName, inJSON, false);
    }

    /**
     * 上报前端埋点事件
     *
     * @param eventName 事件名
     * @param inJSON    事件对象json
     * @param money     附加标记，原样传给上报
     */
    @JavascriptInterface
    public void track(final String eventName, final String inJSON, final boolean money) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + eventName + StringDecoder.decode("") + inJSON);
        JSONObject jsonObject = null;
        try {
            // Malformed JSON makes the constructor throw; the exception is swallowed, jsonObject
            // stays null and the event is dropped. For example, the input {"a":1} is tracked,
            // while "oops" is ignored without any report.
            jsonObject = new JSONObject(inJSON);
        } catch (Exception e) {
            //ignore
        }
        if (jsonObject != null) {
            AnalyticsHelper.getInstance().track(eventName, jsonObject, money);
        }
    }

    /**
     * 无动画打开网页
     *
     * @param address 网页地址
     */
    @JavascriptInterface
    public void launchUrlNoAnim(final String address, final boolean showBook
            , String title, boolean showShare
            , boolean showMenu, int valueSet) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + address);

        // The launch is posted to the main thread because JavaScript interface calls arrive off
        // the UI thread. The current activity is read when the runnable runs.
        GlobalMainScope.runOnMain(() -> {
            final Activity activity = AppContext.getCurrentActivity();
            if (activity != null) {
                WzWebViewActivity.Companion.start(activity, address);
                // Zero enter and exit animations suppress the transition into the newly started
                // page.
                AppContext.getCurrentActivity().overridePendingTransition(0, 0);
            }
        });

    }

    /**
     * 游戏内部唤起主页面
     */
    @JavascriptInterface
    public void jump2Launcher() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // Delegates entirely to WanUtil; there is no activity lookup or main-thread posting here.
        WanUtil.launchMainActivity();
    }

    /**
     * 切设置Activity
     */
    @JavascriptInterface
    public void launchSettingPage() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        GlobalMainScope.runOnMain(new Runnable() {
            @Override
            public void run() {
                // The top activity is looked up inside the runnable so that it reflects the state
                // when it runs; a missing activity skips the action.
                Activity activity = ActivityUtils.getTopActivity();
                if (activity == null) return;

                AppNavigator.openSettings(activity);
            }
        });
    }

    /**
     * 切login Activity
     */
    @JavascriptInterface
    public void launchLogoutPage() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));

        GlobalMainScope.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Same deferred lookup as launchSettingPage, but hands the activity to
                // ChannelProvider to show the logout page.
                Activity activity = ActivityUtils.getTopActivity();
                if (activity == null) return;

                ChannelProvider.showLogoutPage(activity);
            }
        });
    }

    /**
     * 重置内嵌游戏页面
     */
    @JavascriptInterface
    public void launchEmbedGameResetPage() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));

        // Only releases the game SDK wrapper; no page or activity is opened here.
        GameSdkWrapper.getInstance().release();
    }

    /**
     * 切出应用，调用外部浏览器
     */
    @JavascriptInterface
    public void launchWithBrowser(String address) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + address);

        // The address is passed unchecked to WanUtil for opening outside the app.
        WanUtil.openInBrowser(address);
    }

    /**
     * 启动内嵌游戏
     */
    @JavascriptInterface
    public void launchEmbedGame(String address, String param) {
        // Unlike the other methods, the call is recorded through EventTracker rather than LogUtil
        // before the game SDK opens the address with param.
        EventTracker.trackSimple(StringDecoder.decode("") + address + StringDecoder.decode("") + param);
        GameSdkWrapper.getInstance().openGame(address, param);
    }

}
