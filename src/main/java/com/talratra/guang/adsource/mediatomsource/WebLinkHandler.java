/*
 * Carries a page request from an incoming deep link to a later screen: parseDeepLink stores two
 * query parameters in static fields when the link path matches, and openPendingPage later opens
 * the stored URL in WzWebViewActivity. parseDeepLink must run first, and every openPendingPage
 * call clears both fields whether or not a page opens.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.web.WzWebViewActivity;

public class WebLinkHandler {

    /**
     * Shared by both methods; empty means nothing is pending.
     */
    private static String pendingFlag = "";
    private static String pendingUrl = "";

    // Opens the page remembered from the last deep link, then forgets it
    public static void openPendingPage(Activity activity) {
        // Opens only when both values are set and the flag equals the expected decoded value; the
        // page URL is the stored value appended to MediaToMSourceConstants.getKeyPrefix().
        if (!StringUtils.isEmpty(pendingFlag) && !StringUtils.isEmpty(pendingUrl) && pendingFlag.equals(StringDecoder.decode(""))) {
            String url = MediaToMSourceConstants.getKeyPrefix() + pendingUrl;
            WzWebViewActivity.Companion.start(activity, url);
        }
        pendingFlag = "";
        pendingUrl = "";
    }

    public static void parseDeepLink(Intent intent) {
        try {
            Uri uri = intent.getData();
            // Links with any other path leave earlier pending values untouched; a missing query
            // parameter stores null, which the isEmpty checks in openPendingPage treat as nothing
            // pending.
            if (uri != null && uri.getPath() != null && uri.getPath().equals(StringDecoder.decode(""))) {
                String flag = uri.getQueryParameter(StringDecoder.decode(""));
                String url = uri.getQueryParameter(StringDecoder.decode(""));
                pendingFlag = flag;
                pendingUrl = url;
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + flag + StringDecoder.decode("") + url);
            }
        } catch (Exception ex) {
            // Any exception, such as a null intent, is printed and swallowed, and the pending
            // values stay as they were.
            ex.printStackTrace();
        }
    }
}
