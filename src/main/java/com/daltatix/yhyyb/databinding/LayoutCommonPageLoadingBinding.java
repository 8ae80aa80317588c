/*
 * Wraps the root of the layout_common_page_loading layout and exposes no child views, so getRoot
 * is the only way to reach the inflated tree. The inflate overloads inflate the layout and
 * optionally attach it, then return the holder that bind creates.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/layout_common_page_loading. */
public final class LayoutCommonPageLoadingBinding implements ViewBinding {
    /**
     * The only state in this binding: the inflated root, returned unchanged by getRoot.
     */
    @NonNull
    private final View rootView;

    /**
     * Stores the root and nothing else; no id lookups take place.
     */
    private LayoutCommonPageLoadingBinding(@NonNull View rootView) {
        this.rootView = rootView;

    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCommonPageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCommonPageLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes the inflater return the loading layout's root, which is the only view this
        // binding keeps.
        View root = inflater.inflate(R.layout.layout_common_page_loading, parent, false);
        if (attachToParent) {
            // Appends the root to the parent when the flag is set; the parent must be non-null in
            // that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCommonPageLoadingBinding bind(@NonNull View rootView) {
        // Builds a new holder over rootView without inflating anything.
        return new LayoutCommonPageLoadingBinding(rootView);
    }
}
