/*
 * Wraps a layout_wz_webview root that is already inflated. It exposes a web container, a
 * UnifiedWebView and two nested bindings for a loading state and an empty state. The only factory
 * is bind, so the caller inflates the layout itself and passes the root in.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.web.unified.UnifiedWebView;

/** ViewBinding of layout/layout_wz_webview. */
public final class LayoutWzWebviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout webContainer;

    @NonNull
    public final UnifiedWebView unifiedWebView;

    @NonNull
    public final LayoutCommonPageLoadingBinding loadingView;

    @NonNull
    public final LayoutCommonPageEmptyBinding emptyView;

    private LayoutWzWebviewBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.webContainer = rootView.findViewById(R.id.webContainer);
        this.unifiedWebView = rootView.findViewById(R.id.unifiedWebView);
        // The included loading and empty layouts get bindings of their own, built by passing each
        // include's root view to that binding's bind. Their inner views are reached through
        // loadingView and emptyView.
        this.loadingView = LayoutCommonPageLoadingBinding.bind(rootView.findViewById(R.id.loadingView));
        this.emptyView = LayoutCommonPageEmptyBinding.bind(rootView.findViewById(R.id.emptyView));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWzWebviewBinding bind(@NonNull View rootView) {
        // This does no inflating; it only wraps rootView, which must contain every id looked up in
        // the constructor.
        return new LayoutWzWebviewBinding(rootView);
    }
}
