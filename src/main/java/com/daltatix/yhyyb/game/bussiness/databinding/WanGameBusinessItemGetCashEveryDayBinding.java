/*
 * Wraps the wan_game_business_item_get_cash_every_day layout and exposes the tvTitle and
 * tvSubTitle texts and the ivRedBag image. inflate builds the tree and calls bind, which accepts
 * any View as the root and lets the constructor find the three children by id.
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

/** ViewBinding of layout/wan_game_business_item_get_cash_every_day. */
public final class WanGameBusinessItemGetCashEveryDayBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final ImageView ivRedBag;

    private WanGameBusinessItemGetCashEveryDayBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each child is found once, at construction, by searching rootView and its descendants.
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.tvSubTitle = rootView.findViewById(R.id.tvSubTitle);
        this.ivRedBag = rootView.findViewById(R.id.ivRedBag);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessItemGetCashEveryDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessItemGetCashEveryDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_item_get_cash_every_day, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessItemGetCashEveryDayBinding bind(@NonNull View rootView) {
        // The root is taken as a plain View, so any root type is accepted.
        return new WanGameBusinessItemGetCashEveryDayBinding(rootView);
    }
}
