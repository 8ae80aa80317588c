/*
 * Binds the second process layout. inflate creates the tree, bind finds five views in order, and
 * the private constructor stores them with the ConstraintLayout root in final fields. Two fields
 * share the EnhancedRedPacketRewardItem type but come from different ids, so each binding holds
 * two distinct instances. The binding sets no state on any view; callers configure them after bind
 * returns.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketProcess2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by its own id, not by type, so swapping the redBagReceiveItem and cashReceiveItem ids
     * in the layout would swap these two fields.
     */
    @NonNull
    public final EnhancedRedPacketRewardItem redBagReceiveItem;

    @NonNull
    public final EnhancedRedPacketRewardItem cashReceiveItem;

    @NonNull
    public final LottieAnimationView laAnimationView;

    /**
     * A FrameLayout container. Any child views inside it are not bound here and must be found
     * through it.
     */
    @NonNull
    public final FrameLayout flRequestBtn;

    @NonNull
    public final ImageView ivRequestTips;

    private WanGameBusinessDialogEnhancedRedpacketProcess2Binding(@NonNull ConstraintLayout rootView, @NonNull EnhancedRedPacketRewardItem redBagReceiveItem, @NonNull EnhancedRedPacketRewardItem cashReceiveItem, @NonNull LottieAnimationView laAnimationView, @NonNull FrameLayout flRequestBtn, @NonNull ImageView ivRequestTips) {
        this.rootView = rootView;
        this.redBagReceiveItem = redBagReceiveItem;
        this.cashReceiveItem = cashReceiveItem;
        this.laAnimationView = laAnimationView;
        this.flRequestBtn = flRequestBtn;
        this.ivRequestTips = ivRequestTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to inflate keeps the returned view as this layout's root, which bind and
        // the root cast depend on.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_process_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess2Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Each cast runs before its null check. A view with the right id but the wrong class
        // therefore throws ClassCastException here rather than the NullPointerException below.
        missingId: {
            id = R.id.redBagReceiveItem;
            EnhancedRedPacketRewardItem redBagReceiveItem = (EnhancedRedPacketRewardItem) rootView.findViewById(id);
            if (redBagReceiveItem == null) {
                break missingId;
            }

            id = R.id.cashReceiveItem;
            EnhancedRedPacketRewardItem cashReceiveItem = (EnhancedRedPacketRewardItem) rootView.findViewById(id);
            if (cashReceiveItem == null) {
                break missingId;
            }

            id = R.id.laAnimationView;
            LottieAnimationView laAnimationView = (LottieAnimationView) rootView.findViewById(id);
            if (laAnimationView == null) {
                break missingId;
            }

            id = R.id.flRequestBtn;
            FrameLayout flRequestBtn = (FrameLayout) rootView.findViewById(id);
            if (flRequestBtn == null) {
                break missingId;
            }

            id = R.id.ivRequestTips;
            ImageView ivRequestTips = (ImageView) rootView.findViewById(id);
            if (ivRequestTips == null) {
                break missingId;
            }

            // Reached only after all five views were found; the root must be a ConstraintLayout.
            return new WanGameBusinessDialogEnhancedRedpacketProcess2Binding((ConstraintLayout) rootView, redBagReceiveItem, cashReceiveItem, laAnimationView, flRequestBtn, ivRequestTips);
        }
        // For example, a missing flRequestBtn stops the lookups there, so ivRequestTips is never
        // searched, and the name ends in id/flRequestBtn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
