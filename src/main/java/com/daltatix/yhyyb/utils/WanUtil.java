/*
 * Builds the URLs for the app's web pages and opens them in the built-in WebView, and also handles
 * Alipay and WeChat login, navigation back to the home screen, unit conversion, symmetric
 * encryption and small helpers. Most page openers follow one path: buildBaseParams packs signed
 * device data into one encoded string, formatUrl puts it and the caller's arguments into a
 * template and appends fixed suffixes, and openWebView starts WzWebViewActivity. Login results are
 * cached in SettingsStore, so a second login call returns the cached result without contacting the
 * SDK or server. After a successful account bind, the matching refresh method fetches AppConfig
 * and hands it to SettingsStore and AppLifecycleHelper.
 */
package com.daltatix.yhyyb.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.daltatix.yhyyb.home.HomeActivity;
import com.daltatix.yhyyb.home.HomeVm;
import com.daltatix.yhyyb.oasas.OasasHomeActivity;
import com.daltatix.yhyyb.web.WzWebViewActivity;
import com.talratra.guang.adsource.mediatomsource.AppConfig;
import com.talratra.guang.adsource.mediatomsource.AdLauncher;
import com.talratra.guang.adsource.mediatomsource.AliLoginListener;
import com.talratra.guang.adsource.mediatomsource.AppContext;
import com.talratra.guang.adsource.mediatomsource.AppLifecycleHelper;
import com.talratra.guang.adsource.mediatomsource.ChannelInfo;
import com.talratra.guang.adsource.mediatomsource.ChannelProvider;
import com.talratra.guang.adsource.mediatomsource.DeviceIdentity;
import com.talratra.guang.adsource.mediatomsource.DeviceInfo;
import com.talratra.guang.adsource.mediatomsource.DeviceUtils;
import com.talratra.guang.adsource.mediatomsource.EventTracker;
import com.talratra.guang.adsource.mediatomsource.GameApiClient;
import com.talratra.guang.adsource.mediatomsource.HomeRefreshEvent;
import com.talratra.guang.adsource.mediatomsource.HomeTaskEvent;
import com.talratra.guang.adsource.mediatomsource.HttpRequester;
import com.talratra.guang.adsource.mediatomsource.SettingsStore;
import com.talratra.guang.adsource.mediatomsource.LogUtil;
import com.talratra.guang.adsource.mediatomsource.MediaToMSourceConstants;
import com.talratra.guang.adsource.mediatomsource.NavigateEvent;
import com.talratra.guang.adsource.mediatomsource.ResultCallback;
import com.talratra.guang.adsource.mediatomsource.SignHelper;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;
import com.talratra.guang.adsource.mediatomsource.WxLoginListener;
import org.greenrobot.eventbus.EventBus;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.beans.ali.AliLoginResult;
import com.talratra.guang.base.beans.wx.WxLoginResult;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 通用工具方法
 */
public class WanUtil {

    /**
     * Uses the same template and trailing decoded argument as openTimedTaskPage, so the two
     * methods build identical URLs for the same url and time.
     */
    public static void openTimedPage(Context context, String url, Long time) {
        String builValueParams = buildBaseParams(context);
        String openRewardPageUrl = formatUrl(MediaToMSourceConstants.TIMED_PAGE_URL, builValueParams, url, time, StringDecoder.decode(""));
        openWebView(context, openRewardPageUrl);
    }

    /**
     * time fills a format slot after url. If it is null, String.format prints "null" for %s but
     * throws for a numeric conversion such as %d.
     */
    public static void openValuePage(Context context, String url, Long time) {
        String builValueParams = buildBaseParams(context);
        String openRewardPageUrl = formatUrl(MediaToMSourceConstants.VALUE_PAGE_URL, builValueParams, url, time);
        openWebView(context, openRewardPageUrl);
    }

    /**
     * 打开RewardPage
     */
    public static void openRewardPage(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        String openRewardPageUrl = formatUrl(MediaToMSourceConstants.REWARD_PAGE_URL, builValueParams, url);
        openWebView(context, openRewardPageUrl);
    }

    /**
     * 打开SignPage
     */
    public static void openSignPage(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        String openSignPageUrl = formatUrl(MediaToMSourceConstants.SIGN_PAGE_URL, builValueParams, url);
        openWebView(context, openSignPageUrl);
    }

    /**
     * 打开GiftPage
     */
    public static void openGiftPage(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        String openSignPageUrl = formatUrl(MediaToMSourceConstants.GIFT_PAGE_URL, builValueParams, url);
        openWebView(context, openSignPageUrl);
    }


    /**
     * 打开CashPage
     */
    public static void openCashPage(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        String openSignPageUrl = formatUrl(MediaToMSourceConstants.CASH_PAGE_URL, builValueParams, url);
        openWebView(context, openSignPageUrl);
    }

    /**
     * 打开openRedPacketPage
     */
    public static void openRedPacketPage(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        String openSignPageUrl = formatUrl(MediaToMSourceConstants.RED_PACKET_PAGE_URL, builValueParams, url);
        openWebView(context, openSignPageUrl);
    }

    /**
     * 启动指定应用
     *
     * @return 9:目标已存在，0:指定包未安装，1:已启动，-1:启动失败
     */
    public static int launchPackageIntent(String packageName, String targetAddress) {
        // An installed targetAddress returns 9 before packageName is looked at, so targetAddress
        // is treated as a package name here even though it later becomes part of a URI.
        boolean targetInstalled = !TextUtils.isEmpty(targetAddress)
                && DeviceUtils.isAppInstalled(AppContext.getAppContext(), targetAddress);
        if (targetInstalled) {
            return 9;
        }
        // An empty packageName skips this check, and setPackage below is skipped too. The intent
        // then goes to whichever app resolves the URI.
        boolean packageMissing = !TextUtils.isEmpty(packageName)
                && !DeviceUtils.isAppInstalled(AppContext.getAppContext(), packageName);
        if (packageMissing) {
            return 0;
        }
        // targetAddress is appended to a decoded prefix. The manufacturer test below can swap in a
        // different prefix, so the URI scheme depends on the device maker.
        Uri uri = Uri.parse(StringDecoder.decode("") + targetAddress);
        if (Build.MANUFACTURER.toUpperCase().contains(StringDecoder.decode(""))) {
            uri = Uri.parse(StringDecoder.decode("") + targetAddress);
        }
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the application
        // context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any launch failure, such as no activity matching the URI, is turned into -1 rather than
        // thrown.
        try {
            AppContext.getAppContext().startActivity(intent);
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Unlike the other openers, param comes before the base params in the format arguments, so
     * PARAM_PAGE_URL must expect them in that order.
     */
    public static void openParamPage(Context context, String param, String url) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + param + StringDecoder.decode("") + url);
        String openParamPageUrl = formatUrl(MediaToMSourceConstants.PARAM_PAGE_URL, param, buildBaseParams(context), url);
        openWebView(context, openParamPageUrl);
    }


    /**
     * Puts the base params, the caller's data and one fixed decoded pair into a map.
     * HttpRequester.appendParams adds them to actionUrl, and the result is loaded in the WebView
     * like any other page URL.
     */
    public static void sendPostRequest(Context context, String actionUrl, String data) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), WanUtil.buildBaseParams(context));
        map.put(StringDecoder.decode(""), data);
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String openPostPage = HttpRequester.appendParams(actionUrl, map);
        openWebView(context, openPostPage);
    }

    /**
     * 打开HelpPage
     */
    public static void openHelpPage(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        String openHelpPageUrl = formatUrl(MediaToMSourceConstants.HELP_PAGE_URL, builValueParams, url);
        openWebView(context, openHelpPageUrl);
    }

    public static void openServicePage(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        String openHelpPageUrl = formatUrl(MediaToMSourceConstants.SERVICE_PAGE_URL, builValueParams, url);
        openWebView(context, openHelpPageUrl);
    }
    public static void openPrivacyPage(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        String openPrivacyPageUrl = formatUrl(MediaToMSourceConstants.PRIVACY_PAGE_URL, builValueParams, url);
        openWebView(context, openPrivacyPageUrl);
    }

    /**
     * 打开DetailPage
     */
    public static void openDetailPage(Context context, String url, String otherInfo) {
        String builValueParams = buildBaseParams(context);
        String openDetailPageUrl = formatUrl(MediaToMSourceConstants.DETAIL_PAGE_URL, builValueParams, url, otherInfo);
        openWebView(context, openDetailPageUrl);
    }

    /**
     * 打开打点入口
     */
    public static void logEvent(String eventName, String properties) {
        // Forwards both strings to AdLauncher.INSTANCE.openMiniProgram with a null third argument.
        // No logging happens in this class.
        AdLauncher.INSTANCE.openMiniProgram(eventName, properties, null);
    }


    /**
     * 通过顶部 Activity 启动固定 action 与 category 的页面
     */
    public static void launchMainActivity() {
        // Returns quietly when no Activity is alive, for example while the app is only in the
        // background.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        // Started from an Activity, so no NEW_TASK flag is added here, unlike launchPackageIntent
        // and openExternalUri.
        topActivity.startActivity(intent);
    }

    /**
     * 在内置 WebView 中打开页面
     *
     * @param context 上下文
     * @param url     目标 URL
     */
    private static void openWebView(Context context, @NonNull String url) {
        // Every page opener in this class ends here, so the WebView activity is the single place
        // where page URLs are loaded.
        WzWebViewActivity.Companion.start(context, url);
    }
    /**
     * Opens url with a decoded intent action through the top Activity. Nothing happens when no
     * Activity exists, and any exception is swallowed, so the caller gets no sign of failure.
     */
    public static void openExternalUri(String url) {
        try {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null) {
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(StringDecoder.decode(""),uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            topActivity.startActivity(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * 支付宝授权登录
     *
     * @param activity 页面
     * @param callback 登录事件回调
     */
    public static void loginWithAli(Activity activity, ResultCallback<AliLoginResult> callback) {
        // A cached result short-circuits the flow: the callback gets success with the stored
        // result, and neither the SDK nor the server is contacted.
        AliLoginResult aliLoginResult = SettingsStore.getInstance().getAliLogin();
        if (aliLoginResult != null) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + aliLoginResult);
            if (callback != null) {
                callback.onResult(true, aliLoginResult, StringDecoder.decode(""), "");
            }
            return;
        }
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        AppContext.loginAli(activity, new AliLoginListener() {
            @Override
            public void onLoginSuccess(AliLoginResult aliLoginResult) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
                // The SDK result is bound to the account on the server before anything is stored.
                // A failed bind reports false with the server code wrapped in decoded text and
                // leaves no cached login behind.
                GameApiClient.bindAliAccount(aliLoginResult, (success, originData, msg, code) -> {
                    if (!success) {
                        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + code);
                        if (callback != null) {
                            callback.onResult(false, null, msg, StringDecoder.decode("") + code + StringDecoder.decode(""));
                        }
                        return;
                    }

                    //保存登录信息
                    SettingsStore.getInstance().saveAliLogin(aliLoginResult);
                    if (callback != null) {
                        callback.onResult(true, aliLoginResult, StringDecoder.decode(""), "");
                    }
                    // Refreshing after the callback means AppConfig arrives asynchronously and may
                    // land after the caller has moved on.
                    refreshAliAccount();
                });
            }

            @Override
            public void onLoginFailed(String errorMessage) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + errorMessage);
                if (callback != null) {
                    callback.onResult(false, null, StringDecoder.decode(""), StringUtils.null2Length0(errorMessage));
                }
            }
        });
    }

    /**
     * The Boolean passed to the callback is always true. Only the first flag carries the outcome.
     */
    public static void loginWechatIfNeeded(Context context, ResultCallback<Boolean> callback) {
        WxLoginResult wxLoginResult = SettingsStore.getInstance().getWxLogin();
        if (wxLoginResult != null) {
            EventTracker.trackSimple(StringDecoder.decode("") + GsonUtils.toJson(wxLoginResult));
            if (callback != null) {
                callback.onResult(true, true, StringDecoder.decode(""), "");
            }
            return;
        }
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        AppContext.loginWechat(context, new WxLoginListener() {

            @Override
            public void onLoginResult(WxLoginResult wxLoginResult) {
                boolean success;
                EventTracker.trackSimple(StringDecoder.decode("") + GsonUtils.toJson(wxLoginResult));
                // Success is judged only by a non-empty openId, not by isSuccess as in
                // loginWechat, so the two WeChat entry points can disagree on the same result.
                if (wxLoginResult == null || TextUtils.isEmpty(wxLoginResult.getOpenId())) {
                    success = false;
                    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    success = true;
                    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The callback below fires as soon as the bind request starts, without waiting
                    // for it. A bind failure is only logged: nothing is saved, and the caller has
                    // already been told true.
                    GameApiClient.bindWxAccount(wxLoginResult, (success1, data, msg, code) -> {
                        if (!success1) {
                            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + code);
                            return;
                        }
                        SettingsStore.getInstance().saveWxLogin(wxLoginResult);
                        refreshWechatAccount();
                    });
                }
                if (callback != null) {
                    callback.onResult(success, true, StringDecoder.decode(""), "");
                }
            }

            @Override
            public void onUserInfo(UserInfo userInfo) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onResp(BaseResp baseResp) {
                // Defers to the interface's default handling of raw SDK responses.
                WxLoginListener.super.onResp(baseResp);
            }
        });
    }


    /**
     * 微信授权登录
     */
    public static void loginWechat(Context context, ResultCallback<WxLoginResult> callback) {
        WxLoginResult wxLoginResult = SettingsStore.getInstance().getWxLogin();
        if (wxLoginResult != null) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + wxLoginResult);
            if (callback != null) {
                callback.onResult(true, wxLoginResult, StringDecoder.decode(""), "");
            }
            return;
        }
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        AppContext.loginWechat(context, new WxLoginListener() {

            @Override
            public void onLoginResult(WxLoginResult wxLoginResult) {
                // A null result or !isSuccess fails at once. For a null result the message comes
                // from a decoded default, otherwise from getErrMsg with null mapped to an empty
                // string.
                if (wxLoginResult == null || !wxLoginResult.isSuccess()) {
                    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (callback != null) {
                        String msg = wxLoginResult == null ? StringDecoder.decode("") : StringUtils.null2Length0(wxLoginResult.getErrMsg());
                        callback.onResult(false, null, StringDecoder.decode(""), msg);
                    }
                    return;
                }
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
                // Unlike loginWechatIfNeeded, the caller is told only after the server bind
                // finishes. Success is saved first and then refreshWechatAccount runs, mirroring
                // loginWithAli.
                GameApiClient.bindWxAccount(wxLoginResult, (success, data, msg, code) -> {
                    if (!success) {
                        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + code);
                        if (callback != null) {
                            callback.onResult(false, null, msg, StringDecoder.decode("") + code + StringDecoder.decode(""));
                        }
                        return;
                    }
                    SettingsStore.getInstance().saveWxLogin(wxLoginResult);
                    if (callback != null) {
                        callback.onResult(true, wxLoginResult, StringDecoder.decode(""), "");
                    }

                    refreshWechatAccount();
                });
            }

            @Override
            public void onUserInfo(UserInfo userInfo) {
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onResp(BaseResp baseResp) {
                WxLoginListener.super.onResp(baseResp);
            }
        });
    }

    /**
     * 像素单位 px 转 数值dp
     */
    public static int pxToDp(Context context, float pxValue) {
        // Without a context the input is cast unchanged, with the fraction dropped, so callers get
        // px back and not dp.
        if (context == null) {
            return (int) pxValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. 11 px at
        // density 3 gives 3.67 + 0.5 = 4.17, so 4. Negative values are not rounded the same way:
        // -11 px gives -3.17, which truncates to -3.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void navigateToHome() {
        // Marks the app lifecycle as started before any branch, so it is recorded even when no
        // Activity is available to navigate from.
        AppLifecycleHelper.getInstance().markStarted();
        // The settings switch decides which home screen is used. This branch posts no refresh
        // event.
        if (SettingsStore.getInstance().isOasasSwitchOn()) {
            if (ActivityUtils.isActivityExistsInStack(OasasHomeActivity.class)) {
                // Passing false keeps the home Activity itself and closes only the screens above
                // it.
                ActivityUtils.finishToActivity(OasasHomeActivity.class, false);
                return;
            }
            Activity activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
            OasasHomeActivity.Launcher.start(activity);
            return;
        }
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            // The event is posted before the stack is unwound, so HomeActivity can reload once it
            // is back in front.
            EventBus.getDefault().post(new HomeRefreshEvent());
            ActivityUtils.finishToActivity(HomeActivity.class, false);
            return;
        }
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // Used only when no HomeActivity exists. The launch clears the task, so the current
        // screens are closed too.
        HomeActivity.launchAndClearTask(topActivity);
    }

    public static void notifyHomeTask(String taskId) {
        // When HomeActivity is not in the stack, the event is not posted and taskId is lost.
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            EventBus.getDefault().post(new HomeTaskEvent(taskId));
        }
    }

    /**
     * 支付宝登录后拉取详情并保存
     */
    private static void fetchAliAccount() {
        // A failed or empty response is ignored, leaving the stored data as it was. There is no
        // retry.
        ResultCallback<AppConfig> adCallback = new ResultCallback<AppConfig>() {
            @Override
            public void onResult(boolean success, AppConfig result, String msg, String errorCode) {
                if (success && result != null) {
                    // Stores the config through updateAliUserId, while the WeChat path uses
                    // updateAppConfigInfo. Both paths then pass the same result to
                    // AppLifecycleHelper.
                    SettingsStore.getInstance().updateAliUserId(result);
                    AppLifecycleHelper.getInstance().onLoginResult(result);
                }
            }
        };
        GameApiClient.fetchAppConfig(adCallback);
    }

    /**
     * 微信登录后拉取详情并保存
     */
    private static void fetchWechatAccount() {
        ResultCallback<AppConfig> adCallback = new ResultCallback<AppConfig>() {
            @Override
            public void onResult(boolean success, AppConfig result, String msg, String errorCode) {
                if (success && result != null) {
                    SettingsStore.getInstance().updateAppConfigInfo(result);
                    AppLifecycleHelper.getInstance().onLoginResult(result);
                }
            }
        };
        // Same request as the Alipay path. Only the SettingsStore update method differs.
        GameApiClient.fetchAppConfig(adCallback);
    }

    /**
     * 刷新微信账号信息
     */
    public static void refreshWechatAccount() {
        fetchWechatAccount();
    }

    /**
     * 构建完整的 URL
     */
    public static String formatUrl(String template, Object... args) {
        // String.format ignores extra arguments, so callers can pass more values than the template
        // uses. A template with more specifiers than arguments throws
        // MissingFormatArgumentException. Four fixed decoded pieces are then appended to every
        // URL.
        String base = String.format(template, args);
        return base + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("");
    }

    /**
     * 刷新支付宝账号信息
     */
    public static void refreshAliAccount() {
        fetchAliAccount();
    }

    /**
     * 构建参数
     */
    public static String formatString(String aes) {
        // Puts aes into a single decoded format pattern.
        return String.format(StringDecoder.decode(""), aes);
    }

    public static boolean isChannelAllowed() {
        // A non-empty channel is allowed unless it matches one of two decoded entries. An empty
        // channel falls back to ChannelInfo and is allowed only if that channel is non-empty.
        String channel = ChannelProvider.getChannel();
        if (!StringUtils.isEmpty(channel)) {
            // The list is a new anonymous LinkedList subclass built on each call, and exists only
            // for the contains test.
            List<String> list = new LinkedList<String>() {
                {
                    add(StringDecoder.decode(""));
                    add(StringDecoder.decode(""));
                }
            };
            return !list.contains(channel);
        } else {
            String uChannel = ChannelInfo.getChannel(AppContext.getAppContext());
            return StringUtils.isEmpty(uChannel) ? false : true;
        }
    }

    // AES 解密方法
    public static String aesDecrypt(String encryptedBase64, String key, String iv) {
        try {
            // Key and IV bytes come from the strings in a decoded charset. Their byte lengths must
            // suit the cipher, or init throws and the method returns null.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StringDecoder.decode("")), StringDecoder.decode(""));
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StringDecoder.decode("")));

            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

            // Expects single-line Base64 as produced by aesEncrypt with NO_WRAP. Bad Base64, a
            // wrong key or IV, or a padding failure in doFinal all end in the catch and return
            // null.
            byte[] encryptedBytes = Base64.decode(encryptedBase64, Base64.NO_WRAP);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 将 DP 值转换为 PX
     */
    public static int dpToPxDefault(float dpValue) {
        // Uses the application context's density, so there is no null-context case. 16 dp at
        // density 2.625 gives 42.0 + 0.5, which becomes 42.
        float density = AppContext.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
    /**
     * 像素单位 dp 转 数值 px
     */
    public static int dpToPx(Context context, float dpValue) {
        // As in pxToDp, a null context returns the input unchanged apart from truncation.
        if (context == null) {
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // AES 加密方法
    public static String aesEncrypt(String plainText, String key, String iv) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StringDecoder.decode("")), StringDecoder.decode(""));
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StringDecoder.decode("")));

            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

            // Encryption and decryption agree only if both use the same key, IV, charset and
            // transformation, which are the same decoded calls in both methods.
            byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(StringDecoder.decode("")));
            // NO_WRAP keeps the output on one line, so it can be placed into a URL or JSON without
            // stray newlines.
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP); // Base64编码
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取剪贴板第一条文本
     */
    public static String getClipboardText(Context context) {
        // The service name is decoded at runtime, and the result is cast straight to
        // ClipboardManager.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // Only the first item is read. Items with no text, such as URI-only clips, lead to
                // the empty string.
                ClipData.Item item = clip.getItemAt(0);
                CharSequence text = item.getText();
                if (text != null) {
                    return text.toString();
                }
            }
        }
        // Returns an empty string, never null, when there is no clip, no item or no text.
        return "";
    }

    /**
     * 构造通用参数
     */
    public static String buildBaseParams(Context context) {
        String targetUrl = "";
        try {
            // The signature is added before the digest, so the fingerprint covers the device
            // fields and the signature but not itself. Swapping these steps would change the
            // fingerprint.
            JSONObject root = DeviceInfo.getDeviceJson(context);

            String signature = SignHelper.sign();
            root.put(StringDecoder.decode(""), signature);
            String fingerprint = Convert.digest(root);
            root.put(StringDecoder.decode(""), fingerprint);

            String jsonStr = root.toString();
            // If any step throws, the empty string is kept. Page URLs are still built and opened,
            // just with empty params.
            targetUrl = Convert.encode(jsonStr);
        } catch (Exception e) {
        }
        return targetUrl;
    }

    public static MediaController createMediaController(Context context) {
        MediaController vc = new MediaController(context);
        // The controller is hidden when created. Callers that want controls must make it visible.
        vc.setVisibility(View.GONE);
        return vc;
    }

    /**
     * 构造自定义URL参数
     */
    public static String buildJsonParams(Context context, @Nullable String customData, int value, String sort) {
        JSONObject rootObj = new JSONObject();
        try {
            // A null customData omits its key. The other four fields are always written, including
            // the device id and sort.
            if (customData != null) {
                rootObj.put(StringDecoder.decode(""), customData);
            }
            rootObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
            rootObj.put(StringDecoder.decode(""), value);
            rootObj.put(StringDecoder.decode(""), DeviceIdentity.INSTANCE.getDeviceId());
            rootObj.put(StringDecoder.decode(""), sort);

            // The payload is encrypted with decoded key and IV strings. If aesEncrypt fails it
            // returns null, and String.format then puts "null" into the URL. Only JSON errors
            // reach the catch and return an empty string.
            String aes = aesEncrypt(rootObj.toString(), StringDecoder.decode(""), StringDecoder.decode(""));
            return String.format(MediaToMSourceConstants.JSON_PARAMS_URL, aes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 构造基础 URL
     */
    public static String buildBaseUrl(Context context) {
        String value = buildBaseParams(context);
        // The template receives only the base params.
        return formatUrl(MediaToMSourceConstants.BASE_URL, value);
    }

    /**
     * 构造页面 URL
     */
    public static String buildPageUrl(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        // Shared by getActivityCenterUrl. Unlike the open* methods, the URL is returned and not
        // loaded.
        return formatUrl(MediaToMSourceConstants.PAGE_URL, builValueParams, url);
    }

    /**
     * 构造 shareUrl
     */
    public static String buildShareUrl(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        return formatUrl(MediaToMSourceConstants.SHARE_URL, builValueParams, url);
    }


    /**
     * 构造 customUrl
     */
    public static String buildCustomUrl(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        // Same build as buildShareUrl, only with CUSTOM_URL as the template.
        return formatUrl(MediaToMSourceConstants.CUSTOM_URL, builValueParams, url);
    }

    /**
     * 获取View在窗口的位置
     */
    public static Rect getViewRectInWindow(View view, int width, int height) {
        int[] locations = new int[2];
        // Fills the view's window coordinates. Width and height come from the last measure pass,
        // so an unmeasured view gives an empty rect.
        view.getLocationInWindow(locations);
        Rect rect = new Rect();
        int left = locations[0];
        int top = locations[1];
        rect.set(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        // Shifts the rect up and left by the given amounts. A view at (100, 200) measuring 50x30,
        // with width 10 and height 20, gives (90, 180, 140, 210).
        rect.offset(-width, -height);
        return rect;
    }

    /**
     * 打开 CoinPage
     */
    public static void openCoinPage(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        String openCoin = formatUrl(MediaToMSourceConstants.COIN_PAGE_URL, builValueParams, url);
        openWebView(context, openCoin);
    }

    /**
     * 打开任务页面
     */
    public static void openTaskPage(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        String openTask = formatUrl(MediaToMSourceConstants.TASK_PAGE_URL, builValueParams, url);
        openWebView(context, openTask);
    }

    /**
     * 打开邀请页面
     */
    public static void openInvitePage(Context context, String url) {
        String builValueParams = buildBaseParams(context);
        String openGameUrl1 = formatUrl(MediaToMSourceConstants.INVITE_PAGE_URL, builValueParams, url);
        openWebView(context, openGameUrl1);
    }

    /**
     * 打开排行榜
     */
    public static void openRankPage(Context context) {
        String builValueParams = buildBaseParams(context);
        // This template takes only the base params, with no page URL.
        String openBangbang = formatUrl(MediaToMSourceConstants.RANK_PAGE_URL, builValueParams);
        openWebView(context, openBangbang);
    }

    /**
     * 打开我的页面
     */
    public static void openProfilePage(Context context) {
        String builValueParams = buildBaseParams(context);
        String openWoPage = formatUrl(MediaToMSourceConstants.PROFILE_PAGE_URL, builValueParams);
        openWebView(context, openWoPage);
    }

    /**
     * 打开支付页面
     */
    public static void openOrderPage(Context context, String productId, Long sourceId, String url) {
        String builValueParams = buildBaseParams(context);
        // The arguments go in order: params, productId, sourceId, url. A null sourceId prints
        // "null" for %s but throws for %d.
        String openBangbang = formatUrl(MediaToMSourceConstants.ORDER_PAGE_URL, builValueParams, productId, sourceId, url);
        openWebView(context, openBangbang);
    }

    /**
     * 打开消息页面
     */
    public static void openMessagePage(Context context, String openPageUrl) {
        String builValueParams = buildBaseParams(context);
        String openBangbang = formatUrl(MediaToMSourceConstants.MESSAGE_PAGE_URL, builValueParams, openPageUrl);
        openWebView(context, openBangbang);
    }

    /**
     * 打开定时任务页面
     */
    public static void openTimedTaskPage(Context context, String url, Long openTaskId) {
        String builValueParams = buildBaseParams(context);
        // openTaskId takes the same position that time takes in openTimedPage.
        String openOrder = formatUrl(MediaToMSourceConstants.TIMED_PAGE_URL, builValueParams, url, openTaskId, StringDecoder.decode(""));
        openWebView(context, openOrder);
    }

    /**
     * 通知首页刷新后并关闭当前页面
     */
    public static void notifyAndCloseHome(String taskId) {
        // Unlike notifyHomeTask, this also unwinds the stack to HomeActivity. Both do nothing when
        // it is absent.
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            EventBus.getDefault().post(new HomeTaskEvent(taskId));
            ActivityUtils.finishToActivity(HomeActivity.class, false);
        }
    }


    /**
     * 跳转到首页
     *
     * @param tabParam 跳转参数
     */
    public static void navigateWithParam(String tabParam) {
        // The Oasas branch drops tabParam, so the requested tab is applied only on the regular
        // home screen. Unlike navigateToHome, this method does not call markStarted.
        if (SettingsStore.getInstance().isOasasSwitchOn()) {
            if (ActivityUtils.isActivityExistsInStack(OasasHomeActivity.class)) {
                ActivityUtils.finishToActivity(OasasHomeActivity.class, false);
                return;
            }
            Activity activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
            OasasHomeActivity.Launcher.start(activity);
            return;
        }
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            // The tab request is sent as an event, because an existing HomeActivity is not
            // restarted and would never see a new intent.
            EventBus.getDefault().post(new NavigateEvent(tabParam));
            ActivityUtils.finishToActivity(HomeActivity.class, false);
            return;
        }
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // When a new home is launched, tabParam goes in with the launch instead of an event.
        HomeActivity.launchAndClearTask(topActivity, tabParam);
    }

    /**
     * 用外部浏览器打开链接
     */
    public static void openInBrowser(String url) {
        openExternalUri(url);
    }

    /**
     * 构造带通用参数的页面 URL；channel 填入模板中的渠道位（模板没有时忽略）
     */
    public static String buildUrl(String url, String channel) {
        // The params come from the AppContext context, not a caller's Activity, so this works
        // without any screen. channel is the extra format argument.
        String params = buildBaseParams(AppContext.getContext());
        return formatUrl(MediaToMSourceConstants.PAGE_URL, params, url, channel);
    }

    /**
     * 网页使用的 User-Agent：系统 WebView 的默认值
     */
    public static String getUserAgent(Context context, String url) {
        return android.webkit.WebSettings.getDefaultUserAgent(context);
    }

    /**
     * 活动中心页面的 URL
     */
    public static String getActivityCenterUrl(Context context) {
        return buildPageUrl(context, MediaToMSourceConstants.ACTIVITY_CENTER_PAGE_URL);
    }

    /**
     * 调用网页中名为 function 的无参 JS 方法的 URL
     */
    public static String buildJsUrl(String function) {
        // function is not escaped. For "refresh" the result is "javascript:refresh()".
        return "javascript:" + function + "()";
    }

    /**
     * 清除首页 tab 上的角标（网页通知已读）
     */
    public static void clearTabBadge(Context context) {
        // Does nothing for contexts that are not a FragmentActivity, such as an application
        // context, because HomeVm is looked up from the Activity.
        if (context instanceof FragmentActivity) {
            HomeVm.get((FragmentActivity) context).clearTabBadge();
        }
    }

    /**
     * 短提示
     */
    public static void showToast(String message) {
        // Delegates to the utility library's short toast.
        com.blankj.utilcode.util.ToastUtils.showShort(message);
    }
}
