/*
 * Wraps a view tree inflated from wan_game_business_dialog_game_reset_3 and exposes its two text
 * views, tvConfirm and tvCancel. The constructor looks both up once by id. inflate builds the tree
 * and hands it to bind, and bind passes an existing tree straight to the private constructor.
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

/** ViewBinding of layout/wan_game_business_dialog_game_reset_3. */
public final class WanGameBusinessDialogGameReset3Binding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvCancel;

    /**
     * Both lookups search rootView and its descendants, so any root given to bind must contain
     * R.id.tvConfirm and R.id.tvCancel.
     */
    private WanGameBusinessDialogGameReset3Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvConfirm = rootView.findViewById(R.id.tvConfirm);
        this.tvCancel = rootView.findViewById(R.id.tvCancel);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogGameReset3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogGameReset3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent but false, so the parent's layout params are applied without
        // attaching the view. addView below attaches it only on request, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_game_reset_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogGameReset3Binding bind(@NonNull View rootView) {
        return new WanGameBusinessDialogGameReset3Binding(rootView);
    }
}
