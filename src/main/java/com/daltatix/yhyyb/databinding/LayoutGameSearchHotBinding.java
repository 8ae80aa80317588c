/*
 * Binds a layout that exposes a single FlexboxLayout, id flowLayout, under a root kept as a plain
 * View. Callers either inflate it, optionally adding it to a parent, or bind an existing tree;
 * both routes build the binding through bind.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;
import com.google.android.flexbox.FlexboxLayout;

/** ViewBinding of layout/layout_game_search_hot. */
public final class LayoutGameSearchHotBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FlexboxLayout flowLayout;

    private LayoutGameSearchHotBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.flowLayout = rootView.findViewById(R.id.flowLayout);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGameSearchHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static LayoutGameSearchHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_game_search_hot, parent, false);
        // When attachToParent is true, parent.addView appends the root as the last child, using
        // the layout params created during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameSearchHotBinding bind(@NonNull View rootView) {
        return new LayoutGameSearchHotBinding(rootView);
    }
}
