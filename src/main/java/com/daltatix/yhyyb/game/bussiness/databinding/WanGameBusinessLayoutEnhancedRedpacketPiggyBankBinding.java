/*
 * Wraps the wan_game_business_layout_enhanced_redpacket_piggy_bank layout and exposes two
 * LottieAnimationView children, the flAddMoney FrameLayout and three text views. inflate builds
 * the tree, adds it to a parent only on request, and passes the root to bind. bind accepts any
 * View and lets the constructor find all six children by id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_layout_enhanced_redpacket_piggy_bank. */
public final class WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LottieAnimationView laPiggy;
    @NonNull
    public final LottieAnimationView laRedPacketFly;
    @NonNull
    public final FrameLayout flAddMoney;
    @NonNull
    public final TextView tvAddMoney;
    @NonNull
    public final TextView tvRedPacket;
    @NonNull
    public final TextView tvBottomTips;

    /**
     * All six fields are set once, here; none of them is looked up again later.
     */
    private WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById checks rootView itself first and then its descendants, returning the first
        // view with a matching id.
        this.laPiggy = rootView.findViewById(R.id.laPiggy);
        this.laRedPacketFly = rootView.findViewById(R.id.laRedPacketFly);
        this.flAddMoney = rootView.findViewById(R.id.flAddMoney);
        this.tvAddMoney = rootView.findViewById(R.id.tvAddMoney);
        this.tvRedPacket = rootView.findViewById(R.id.tvRedPacket);
        this.tvBottomTips = rootView.findViewById(R.id.tvBottomTips);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_layout_enhanced_redpacket_piggy_bank, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding bind(@NonNull View rootView) {
        // Accepts any View as the root, since no cast is made.
        return new WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding(rootView);
    }
}
