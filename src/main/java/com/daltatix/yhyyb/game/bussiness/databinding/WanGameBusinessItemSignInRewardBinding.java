/*
 * Binds the wan_game_business_item_sign_in_reward layout, with a ConstraintLayout root, to two
 * image views and three text views. inflate builds the tree, adds it to a parent only on request,
 * and calls bind. bind finds each child by id in a fixed order and constructs the binding only
 * when all five are present. The first missing id stops the search and throws a
 * NullPointerException that ends with that id's resource name.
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

public final class WanGameBusinessItemSignInRewardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivStatus2;

    @NonNull
    public final ImageView ivStatus3;

    @NonNull
    public final TextView tvAmountDesc;

    @NonNull
    public final TextView tvDayDesc;

    @NonNull
    public final TextView tvStatus1;

    private WanGameBusinessItemSignInRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivStatus2, @NonNull ImageView ivStatus3, @NonNull TextView tvAmountDesc, @NonNull TextView tvDayDesc, @NonNull TextView tvStatus1) {
        this.rootView = rootView;
        this.ivStatus2 = ivStatus2;
        this.ivStatus3 = ivStatus3;
        this.tvAmountDesc = tvAmountDesc;
        this.tvDayDesc = tvDayDesc;
        this.tvStatus1 = tvStatus1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessItemSignInRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessItemSignInRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, while parent still shapes the layout params;
        // the attach is done below and needs a non-null parent.
        View root = inflater.inflate(R.layout.wan_game_business_item_sign_in_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessItemSignInRewardBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // A null lookup breaks out of this block to the shared throw, so later views are never
        // looked up.
        missingId: {
            id = R.id.ivStatus2;
            ImageView ivStatus2 = (ImageView) rootView.findViewById(id);
            if (ivStatus2 == null) {
                break missingId;
            }

            id = R.id.ivStatus3;
            ImageView ivStatus3 = (ImageView) rootView.findViewById(id);
            if (ivStatus3 == null) {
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

            id = R.id.tvStatus1;
            TextView tvStatus1 = (TextView) rootView.findViewById(id);
            if (tvStatus1 == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new WanGameBusinessItemSignInRewardBinding((ConstraintLayout) rootView, ivStatus2, ivStatus3, tvAmountDesc, tvDayDesc, tvStatus1);
        }
        // Here id is the failed lookup: if ivStatus2 is found and ivStatus3 is not, id is
        // R.id.ivStatus3 and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
