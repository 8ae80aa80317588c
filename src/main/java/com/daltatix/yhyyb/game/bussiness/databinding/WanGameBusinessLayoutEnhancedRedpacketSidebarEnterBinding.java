/*
 * Gives typed access to the sidebar-entry layout: its root, two image views and a plain view used
 * as a marker. The inflate overloads inflate the layout and hand the result to bind. bind wraps
 * any already inflated root. Either way the three lookups run once, in the constructor, and later
 * reads of the fields cost nothing.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_layout_enhanced_redpacket_sidebar_enter. */
public final class WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivEnter;
    @NonNull
    public final View redPoint;
    @NonNull
    public final ImageView ivDailyCashTips;

    /**
     * Lookups run in declaration order against rootView's subtree. Nothing is checked here, so a
     * missing id simply leaves that field as whatever findViewById returned.
     */
    private WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivEnter = rootView.findViewById(R.id.ivEnter);
        this.redPoint = rootView.findViewById(R.id.redPoint);
        this.ivDailyCashTips = rootView.findViewById(R.id.ivDailyCashTips);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. The view is added to it
        // afterwards, and only when attachToParent is true, which therefore requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.wan_game_business_layout_enhanced_redpacket_sidebar_enter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding bind(@NonNull View rootView) {
        return new WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding(rootView);
    }
}
