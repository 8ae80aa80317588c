// Stand-in for the CPL SDK's web page fragment (com.talratra.guang.support.cpl.web, not served): its view is one WebView
// that loads the page its arguments name (ARG_URL) over the background colour ARG_BACKGROUND_COLOR.
package com.talratra.guang.support.cpl.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class WebViewFragment extends Fragment {
    public static final String ARG_URL = "url";
    public static final String ARG_BACKGROUND_COLOR = "background_color";

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_BACKGROUND_COLOR)) {
            webView.setBackgroundColor(args.getInt(ARG_BACKGROUND_COLOR));
        }
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(ARG_URL);
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    /** The page's web view; null before the view is made and after it is gone. */
    @Nullable
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
