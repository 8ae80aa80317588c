/*
 * Gives typed access to tvCancel and tvConfirm in a dialog layout rooted in a ConstraintLayout.
 * inflate builds the tree, and bind looks up both ids, throwing on the first one absent, before
 * building the binding; click handling is left to the caller.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogSpeedPassExitGameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    private WanGameBusinessDialogSpeedPassExitGameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the returned root is detached.
     */
    @NonNull
    public static WanGameBusinessDialogSpeedPassExitGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogSpeedPassExitGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // addView below attaches only when attachToParent is true and then needs a non-null
        // parent; the inflater itself never attaches.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_speed_pass_exit_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogSpeedPassExitGameBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // tvCancel is checked first, so if both are absent only tvCancel is named; if only
        // tvConfirm is absent, id is R.id.tvConfirm at the break.
        missingId: {
            id = R.id.tvCancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = (TextView) rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            // Needs the root to be a ConstraintLayout, or the cast throws ClassCastException.
            return new WanGameBusinessDialogSpeedPassExitGameBinding((ConstraintLayout) rootView, tvCancel, tvConfirm);
        }
        // getResourceName gives a name of the form package:id/entry, which ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
