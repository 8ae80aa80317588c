/*
 * Binds page_wz_webview and exposes its single WzWebView, found by id once when the binding is
 * built. Callers create it with inflate, which can add the page to a parent, or with bind on a
 * view already in the hierarchy. getRoot returns that same view.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.web.business.WzWebView;

/** ViewBinding of layout/page_wz_webview. */
public final class PageWzWebviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final WzWebView wzWebView;

    private PageWzWebviewBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.wzWebView = rootView.findViewById(R.id.wzWebView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageWzWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWzWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_wz_webview, parent, false);
        // The caller must pass a non-null parent whenever attachToParent is true, because addView
        // is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWzWebviewBinding bind(@NonNull View rootView) {
        return new PageWzWebviewBinding(rootView);
    }
}
