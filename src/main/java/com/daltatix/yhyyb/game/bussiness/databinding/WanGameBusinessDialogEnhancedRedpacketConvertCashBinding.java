/*
 * Binds the cash-conversion dialog layout, whose root is a ConstraintLayout, and exposes six child
 * views. Unlike a plain lookup, bind checks each id before building the binding, so a returned
 * instance has every field set. The first missing view aborts with an exception naming it. The
 * private constructor just stores the views that bind already found.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketConvertCashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iv2;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTips2;

    @NonNull
    public final TextView tvConvert;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final LinearLayout bannerContainer;

    /**
     * Takes the views that bind has already resolved and checked, so it performs no lookups of its
     * own.
     */
    private WanGameBusinessDialogEnhancedRedpacketConvertCashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv2, @NonNull TextView tvTips, @NonNull TextView tvTips2, @NonNull TextView tvConvert, @NonNull TextView tvCancel, @NonNull LinearLayout bannerContainer) {
        this.rootView = rootView;
        this.iv2 = iv2;
        this.tvTips = tvTips;
        this.tvTips2 = tvTips2;
        this.tvConvert = tvConvert;
        this.tvCancel = tvCancel;
        this.bannerContainer = bannerContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketConvertCashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketConvertCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_convert_cash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketConvertCashBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path, while a full
        // pass returns from inside it. Lookups run in field order: if tvTips2 is absent, iv2 and
        // tvTips are found, id is left at R.id.tvTips2, and the break skips the remaining checks.
        missingId: {
            id = R.id.iv2;
            // A view with this id but a different class makes the cast throw ClassCastException
            // instead of reaching the null check.
            ImageView iv2 = (ImageView) rootView.findViewById(id);
            if (iv2 == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = (TextView) rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tvTips2;
            TextView tvTips2 = (TextView) rootView.findViewById(id);
            if (tvTips2 == null) {
                break missingId;
            }

            id = R.id.tvConvert;
            TextView tvConvert = (TextView) rootView.findViewById(id);
            if (tvConvert == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.bannerContainer;
            LinearLayout bannerContainer = (LinearLayout) rootView.findViewById(id);
            if (bannerContainer == null) {
                break missingId;
            }

            // The root cast assumes the layout's top view is a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new WanGameBusinessDialogEnhancedRedpacketConvertCashBinding((ConstraintLayout) rootView, iv2, tvTips, tvTips2, tvConvert, tvCancel, bannerContainer);
        }
        // getResourceName returns the qualified package:type/entry form, which becomes the tail of
        // the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
