/*
 * Binds the third process layout to a holder of six views plus the ConstraintLayout root. inflate
 * builds the tree and always finishes in bind, which resolves the ids one by one and builds the
 * holder only when none is missing. Fields are final and public, so callers read views directly
 * but cannot swap them. Each new inflation needs a new binding.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketProcess3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EnhancedRedPacketRewardItem cashReceiveItem;

    @NonNull
    public final LottieAnimationView lottieAnimView;

    /**
     * ivRequestBtn and tvRequestBtn are separate views with separate ids, so changing one leaves
     * the other untouched.
     */
    @NonNull
    public final ImageView ivRequestBtn;

    @NonNull
    public final ImageView ivRequestAd;

    @NonNull
    public final TextView tvRequestBtn;

    @NonNull
    public final TextView tvGiveUp;

    /**
     * Private, so instances exist only through bind, after every argument has been checked for
     * null.
     */
    private WanGameBusinessDialogEnhancedRedpacketProcess3Binding(@NonNull ConstraintLayout rootView, @NonNull EnhancedRedPacketRewardItem cashReceiveItem, @NonNull LottieAnimationView lottieAnimView, @NonNull ImageView ivRequestBtn, @NonNull ImageView ivRequestAd, @NonNull TextView tvRequestBtn, @NonNull TextView tvGiveUp) {
        this.rootView = rootView;
        this.cashReceiveItem = cashReceiveItem;
        this.lottieAnimView = lottieAnimView;
        this.ivRequestBtn = ivRequestBtn;
        this.ivRequestAd = ivRequestAd;
        this.tvRequestBtn = tvRequestBtn;
        this.tvGiveUp = tvGiveUp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_process_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess3Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Six lookups run in field order: cashReceiveItem, lottieAnimView, ivRequestBtn,
        // ivRequestAd, tvRequestBtn, tvGiveUp. The first null breaks out with id still holding
        // that view's id, so later views are never searched.
        missingId: {
            id = R.id.cashReceiveItem;
            EnhancedRedPacketRewardItem cashReceiveItem = (EnhancedRedPacketRewardItem) rootView.findViewById(id);
            if (cashReceiveItem == null) {
                break missingId;
            }

            // Shares its name with the field in the Process1 binding, but the lookup is scoped to
            // this root, so the two layouts do not interfere.
            id = R.id.lottieAnimView;
            LottieAnimationView lottieAnimView = (LottieAnimationView) rootView.findViewById(id);
            if (lottieAnimView == null) {
                break missingId;
            }

            id = R.id.ivRequestBtn;
            ImageView ivRequestBtn = (ImageView) rootView.findViewById(id);
            if (ivRequestBtn == null) {
                break missingId;
            }

            id = R.id.ivRequestAd;
            ImageView ivRequestAd = (ImageView) rootView.findViewById(id);
            if (ivRequestAd == null) {
                break missingId;
            }

            id = R.id.tvRequestBtn;
            TextView tvRequestBtn = (TextView) rootView.findViewById(id);
            if (tvRequestBtn == null) {
                break missingId;
            }

            id = R.id.tvGiveUp;
            TextView tvGiveUp = (TextView) rootView.findViewById(id);
            if (tvGiveUp == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout root is a
            // ConstraintLayout.
            return new WanGameBusinessDialogEnhancedRedpacketProcess3Binding((ConstraintLayout) rootView, cashReceiveItem, lottieAnimView, ivRequestBtn, ivRequestAd, tvRequestBtn, tvGiveUp);
        }
        // Example: if ivRequestAd is missing, id is the ivRequestAd id and this name ends in
        // id/ivRequestAd. getResourceName throws Resources.NotFoundException for an unnamed id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
