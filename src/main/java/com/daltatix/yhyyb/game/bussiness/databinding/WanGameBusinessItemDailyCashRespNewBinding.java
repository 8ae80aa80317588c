/*
 * Binds the views of the wan_game_business_item_daily_cash_resp_new layout, with a
 * ConstraintLayout root, to one image view and four text views. inflate builds the tree, adds it
 * to the parent only on request, and calls bind. bind finds each child by id in declaration order
 * and returns the binding only when all five are present. Otherwise it throws a
 * NullPointerException that ends with the resource name of the first id not found.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessItemDailyCashRespNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvAmountDesc;

    @NonNull
    public final TextView tvDayDesc;

    @NonNull
    public final TextView tvSignRewardAmount;

    @NonNull
    public final TextView tvStatus;

    private WanGameBusinessItemDailyCashRespNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg, @NonNull TextView tvAmountDesc, @NonNull TextView tvDayDesc, @NonNull TextView tvSignRewardAmount, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvAmountDesc = tvAmountDesc;
        this.tvDayDesc = tvDayDesc;
        this.tvSignRewardAmount = tvSignRewardAmount;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessItemDailyCashRespNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessItemDailyCashRespNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout params come from parent while the attach is left to the next step; with
        // attachToParent true a null parent makes addView throw.
        View root = inflater.inflate(R.layout.wan_game_business_item_daily_cash_resp_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessItemDailyCashRespNewBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Any null lookup breaks out of this block to the throw after it, so the later lookups are
        // skipped.
        missingId: {
            id = R.id.ivBg;
            ImageView ivBg = (ImageView) rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tvAmountDesc;
            TextView tvAmountDesc = (TextView) rootView.findViewById(id);
            if (tvAmountDesc == null) {
                break missingId;
            }

            id = R.id.tvDayDesc;
            TextView tvDayDesc = (TextView) rootView.findViewById(id);
            if (tvDayDesc == null) {
                break missingId;
            }

            id = R.id.tvSignRewardAmount;
            TextView tvSignRewardAmount = (TextView) rootView.findViewById(id);
            if (tvSignRewardAmount == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = (TextView) rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new WanGameBusinessItemDailyCashRespNewBinding((ConstraintLayout) rootView, ivBg, tvAmountDesc, tvDayDesc, tvSignRewardAmount, tvStatus);
        }
        // id still holds the lookup that failed: with tvDayDesc missing, id is R.id.tvDayDesc and
        // its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
