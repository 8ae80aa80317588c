/*
 * Hosts a web page in a WebViewFragment and lets native code call into it. newInstance packs a
 * page URL and a background colour into the arguments, the view's lifetime brackets the EventBus
 * registration, and onHomeTabSwitch fills a script template with the given style and runs it in
 * the current WebView.
 */
package com.daltatix.yhyyb.home.activity;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.utils.WanUtil;
import com.talratra.guang.adsource.mediatomsource.EventReporter;
import com.talratra.guang.support.cpl.web.WebViewFragment;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.SceneSdk;
import unnamed.ShowActivityPageEvent;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public class ActivityCenterFragment extends WebViewFragment {

    private static final String TAG = StringDecoder.decode("") + ActivityCenterFragment.class.getSimpleName();

    /**
     * Builds the fragment with two arguments under decoded keys: the URL WanUtil gives for the
     * application context, and the background colour resource resolved to an int.
     */
    public static ActivityCenterFragment newInstance() {
        ActivityCenterFragment fragment = new ActivityCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), WanUtil.getActivityCenterUrl(SceneSdk.getApplication()));
        bundle.putInt(StringDecoder.decode(""), SceneSdk.getApplication().getResources().getColor(R.color.color_bg));
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Template for onHomeTabSwitch; String.format fills it with showStyle first and a second
     * decoded string after it.
     */
    public static final String JS_ACTIVITY_ON_HOME_TAB_SWITCH = StringDecoder.decode("");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events arrive only while a view
        // exists, and a recreated view does not register twice.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        EventReporter.INSTANCE.reportEventWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowActivityPageEvent showActivityPageEvent) {
    }

    /**
     * Returns without effect when no WebView is available; otherwise the formatted script goes to
     * loadUrl, and the same script is also passed to JSHookAop.loadUrl.
     */
    public void onHomeTabSwitch(String showStyle) {
        WebView webView = getWebView();
        if (webView == null) {
            return;
        }
        String js = String.format(Locale.getDefault(), JS_ACTIVITY_ON_HOME_TAB_SWITCH, showStyle, StringDecoder.decode(""));
        Log.i(TAG, StringDecoder.decode("") + js);
        webView.loadUrl(js);
        JSHookAop.loadUrl(webView, js);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
