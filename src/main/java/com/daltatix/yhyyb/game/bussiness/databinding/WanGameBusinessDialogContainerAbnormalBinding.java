/*
 * Binds wan_game_business_dialog_container_abnormal and exposes its single TextView tvInfo. The
 * view is found once in the private constructor, which only bind calls, so every inflate path ends
 * there with the inflated root.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_dialog_container_abnormal. */
public final class WanGameBusinessDialogContainerAbnormalBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvInfo;

    private WanGameBusinessDialogContainerAbnormalBinding(View rootView) {
        this.rootView = rootView;
        this.tvInfo = rootView.findViewById(R.id.tvInfo);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogContainerAbnormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogContainerAbnormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only provides layout params here. Attaching happens afterwards so
        // that the returned root stays the dialog's own view.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_container_abnormal, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogContainerAbnormalBinding bind(@NonNull View rootView) {
        return new WanGameBusinessDialogContainerAbnormalBinding(rootView);
    }
}
