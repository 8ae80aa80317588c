/*
 * Binds the red-packet progress layout. It exposes a constraint container, two plain views,
 * several text views for tips, amount and reward, the custom level progress bar, and a bottom-tips
 * linear container with its two texts. The inflate overloads inflate the layout and call bind, and
 * bind wraps the given root in a new instance. All eleven lookups happen once in the constructor,
 * so callers that update amount, progress and tips text read fields instead of searching the
 * hierarchy each time.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.daltatix.yhyyb.game.bussiness.widget.SimpleHorizontalProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_layout_redpacket_process_progress. */
public final class WanGameBusinessLayoutRedpacketProcessProgressBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ConstraintLayout clMorph;
    @NonNull
    public final View v1;
    @NonNull
    public final View vRedPacket;
    @NonNull
    public final TextView tvTips1;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvUpgradeAddReward;
    @NonNull
    public final SimpleHorizontalProgressBar pbLevel;
    @NonNull
    public final LinearLayout llBottomTips;
    @NonNull
    public final TextView tvBottomTips;
    @NonNull
    public final TextView tvBottomTips2;
    @NonNull
    public final TextView tvFinishedAllTaskTips;

    /**
     * Lookups run in declaration order over rootView's subtree. Nothing here checks for null, so
     * each field holds whatever findViewById returned, and the typed assignments require matching
     * view classes under each id.
     */
    private WanGameBusinessLayoutRedpacketProcessProgressBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.clMorph = rootView.findViewById(R.id.clMorph);
        this.v1 = rootView.findViewById(R.id.v1);
        this.vRedPacket = rootView.findViewById(R.id.vRedPacket);
        this.tvTips1 = rootView.findViewById(R.id.tvTips1);
        this.tvMoney = rootView.findViewById(R.id.tvMoney);
        this.tvUpgradeAddReward = rootView.findViewById(R.id.tvUpgradeAddReward);
        this.pbLevel = rootView.findViewById(R.id.pbLevel);
        this.llBottomTips = rootView.findViewById(R.id.llBottomTips);
        this.tvBottomTips = rootView.findViewById(R.id.tvBottomTips);
        this.tvBottomTips2 = rootView.findViewById(R.id.tvBottomTips2);
        this.tvFinishedAllTaskTips = rootView.findViewById(R.id.tvFinishedAllTaskTips);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessLayoutRedpacketProcessProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach, so the root receives no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessLayoutRedpacketProcessProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, with parent used only for layout params. It is added to
        // parent below only when attachToParent is true, and a null parent then cannot be used.
        View root = inflater.inflate(R.layout.wan_game_business_layout_redpacket_process_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessLayoutRedpacketProcessProgressBinding bind(@NonNull View rootView) {
        // bind performs no inflation, so it can wrap a root inflated elsewhere, as long as that
        // root contains these ids.
        return new WanGameBusinessLayoutRedpacketProcessProgressBinding(rootView);
    }
}
