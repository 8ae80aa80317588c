/*
 * Binds an entry layout with the ivBg and ivOpen ImageViews, the tvOpen TextView and the flOpen
 * FrameLayout, all found by id when the binding is constructed. Callers can inflate the layout
 * through any of the three inflate overloads, which differ only in the parent and attach flag they
 * pass to the three-argument form. Callers can also call bind on an existing tree.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/layout_welfare_center_enter_ui. */
public final class LayoutWelfareCenterEnterUiBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivOpen;

    @NonNull
    public final TextView tvOpen;

    @NonNull
    public final FrameLayout flOpen;

    /**
     * All four lookups search the same subtree, so whether ivOpen and tvOpen sit inside flOpen
     * depends on the layout, not on this code.
     */
    private LayoutWelfareCenterEnterUiBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivBg = rootView.findViewById(R.id.ivBg);
        this.ivOpen = rootView.findViewById(R.id.ivOpen);
        this.tvOpen = rootView.findViewById(R.id.tvOpen);
        this.flOpen = rootView.findViewById(R.id.flOpen);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWelfareCenterEnterUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWelfareCenterEnterUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static LayoutWelfareCenterEnterUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so that the inflater returns the inflated root rather
        // than parent.
        View root = inflater.inflate(R.layout.layout_welfare_center_enter_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWelfareCenterEnterUiBinding bind(@NonNull View rootView) {
        return new LayoutWelfareCenterEnterUiBinding(rootView);
    }
}
