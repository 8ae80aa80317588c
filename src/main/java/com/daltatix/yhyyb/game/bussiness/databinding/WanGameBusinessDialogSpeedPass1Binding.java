/*
 * Gives typed access to ten views of a dialog layout rooted in a ConstraintLayout: two
 * ConstraintLayout containers, clConfirm and clReset, and eight TextViews. Both inflate methods
 * pass the fresh tree to bind, which checks every id under the root in a fixed order and throws on
 * the first absent one. A returned binding therefore never holds a null view, and getRoot returns
 * the root for the caller to show.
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

/**
 * Instances come only from bind, since the constructor is private, so each field is non-null as
 * annotated.
 */
public final class WanGameBusinessDialogSpeedPass1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clConfirm;

    @NonNull
    public final ConstraintLayout clReset;

    @NonNull
    public final TextView tvBest;

    @NonNull
    public final TextView tvConfirmCancel;

    @NonNull
    public final TextView tvConfirmConfirm;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvRank;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvTime;

    private WanGameBusinessDialogSpeedPass1Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clConfirm, @NonNull ConstraintLayout clReset, @NonNull TextView tvBest, @NonNull TextView tvConfirmCancel, @NonNull TextView tvConfirmConfirm, @NonNull TextView tvContinue, @NonNull TextView tvLevel, @NonNull TextView tvRank, @NonNull TextView tvReset, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.clConfirm = clConfirm;
        this.clReset = clReset;
        this.tvBest = tvBest;
        this.tvConfirmCancel = tvConfirmCancel;
        this.tvConfirmConfirm = tvConfirmConfirm;
        this.tvContinue = tvContinue;
        this.tvLevel = tvLevel;
        this.tvRank = tvRank;
        this.tvReset = tvReset;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching; the caller adds getRoot() to a view tree
     * itself.
     */
    @NonNull
    public static WanGameBusinessDialogSpeedPass1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogSpeedPass1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's layout params. Attaching is left to addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_speed_pass_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogSpeedPass1Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // The labeled block lets any failed lookup skip the rest and reach the throw with id set
        // to the missing view. Example: if tvRank is absent, clConfirm through tvLevel are found,
        // id holds R.id.tvRank, and tvReset and tvTime are not looked up.
        missingId: {
            id = R.id.clConfirm;
            ConstraintLayout clConfirm = (ConstraintLayout) rootView.findViewById(id);
            if (clConfirm == null) {
                break missingId;
            }

            // clConfirm and clReset are both required even though they are separate containers;
            // the binding toggles neither.
            id = R.id.clReset;
            ConstraintLayout clReset = (ConstraintLayout) rootView.findViewById(id);
            if (clReset == null) {
                break missingId;
            }

            id = R.id.tvBest;
            TextView tvBest = (TextView) rootView.findViewById(id);
            if (tvBest == null) {
                break missingId;
            }

            id = R.id.tvConfirmCancel;
            TextView tvConfirmCancel = (TextView) rootView.findViewById(id);
            if (tvConfirmCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirmConfirm;
            TextView tvConfirmConfirm = (TextView) rootView.findViewById(id);
            if (tvConfirmConfirm == null) {
                break missingId;
            }

            id = R.id.tvContinue;
            TextView tvContinue = (TextView) rootView.findViewById(id);
            if (tvContinue == null) {
                break missingId;
            }

            id = R.id.tvLevel;
            TextView tvLevel = (TextView) rootView.findViewById(id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tvRank;
            TextView tvRank = (TextView) rootView.findViewById(id);
            if (tvRank == null) {
                break missingId;
            }

            id = R.id.tvReset;
            TextView tvReset = (TextView) rootView.findViewById(id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = (TextView) rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order. rootView is cast, so a
            // root that is not a ConstraintLayout throws ClassCastException here.
            return new WanGameBusinessDialogSpeedPass1Binding((ConstraintLayout) rootView, clConfirm, clReset, tvBest, tvConfirmCancel, tvConfirmConfirm, tvContinue, tvLevel, tvRank, tvReset, tvTime);
        }
        // The resulting message ends with a name of the form package:id/entry, which ends in
        // id/tvRank for the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
