/*
 * Wraps a page-error layout whose root is a FrameLayout and exposes no child views; getRoot
 * returns that root typed as a FrameLayout. The inflate overloads inflate the resource, optionally
 * add it to a parent and pass it to bind, which casts it.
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

/** ViewBinding of layout/layout_page_error. */
public final class LayoutPageErrorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private LayoutPageErrorBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPageErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPageErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static LayoutPageErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_page_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPageErrorBinding bind(@NonNull View rootView) {
        // Because of this cast, bind accepts only a FrameLayout root; any other View type throws
        // ClassCastException here.
        return new LayoutPageErrorBinding((FrameLayout) rootView);
    }
}
