/*
 * Wraps the wan_game_business_layout_enhanced_redpacket_free_ad_tips layout and exposes the
 * pbTimes SimpleSectorProgressBar and the tvTips text. inflate builds the tree and calls bind,
 * which accepts any View as the root and has the constructor look up both children by id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import com.daltatix.yhyyb.game.bussiness.widget.SimpleSectorProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_layout_enhanced_redpacket_free_ad_tips. */
public final class WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SimpleSectorProgressBar pbTimes;
    @NonNull
    public final TextView tvTips;

    private WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Both lookups run once, at construction, over rootView and its descendants, and the
        // results are assigned to the field types as they are.
        this.pbTimes = rootView.findViewById(R.id.pbTimes);
        this.tvTips = rootView.findViewById(R.id.tvTips);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_layout_enhanced_redpacket_free_ad_tips, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding bind(@NonNull View rootView) {
        // Takes any View as the root, with no cast.
        return new WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding(rootView);
    }
}
