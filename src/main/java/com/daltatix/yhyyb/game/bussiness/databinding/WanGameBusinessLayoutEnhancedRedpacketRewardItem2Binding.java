/*
 * Keeps ready references to the root and the four child views of the second reward-item layout, so
 * callers can set texts and images without searching the tree again. An instance comes either from
 * an inflate overload, which inflates the layout and then calls bind, or from bind on a view that
 * was inflated elsewhere. Every lookup happens once, in the constructor, when bind creates the
 * instance.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_layout_enhanced_redpacket_reward_item_2. */
public final class WanGameBusinessLayoutEnhancedRedpacketRewardItem2Binding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvName1;
    @NonNull
    public final TextView tvName2;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivReward;

    /**
     * Each findViewById searches rootView and its descendants for the id and returns the first
     * match. The result goes into the field with no check, so each field holds exactly what the
     * lookup returned at binding time.
     */
    private WanGameBusinessLayoutEnhancedRedpacketRewardItem2Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvName1 = rootView.findViewById(R.id.tvName1);
        this.tvName2 = rootView.findViewById(R.id.tvName2);
        this.ivBg = rootView.findViewById(R.id.ivBg);
        this.ivReward = rootView.findViewById(R.id.ivReward);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessLayoutEnhancedRedpacketRewardItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessLayoutEnhancedRedpacketRewardItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach is false lets the inflater take layout params from parent
        // without adding the view. The add then happens only on request, so a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.wan_game_business_layout_enhanced_redpacket_reward_item_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessLayoutEnhancedRedpacketRewardItem2Binding bind(@NonNull View rootView) {
        return new WanGameBusinessLayoutEnhancedRedpacketRewardItem2Binding(rootView);
    }
}
