/*
 * Maps the third exit-game dialog layout, whose ConstraintLayout root holds three TextViews, to a
 * binding object. inflate creates the views and always ends in bind, which resolves the three ids
 * and keeps the results. All fields are final, so one binding describes one inflated tree for its
 * whole life.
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

public final class WanGameBusinessDialogEnhancedRedpacketExitGame3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvExit;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTips;

    /**
     * Only bind calls this, after checking each view for null.
     */
    private WanGameBusinessDialogEnhancedRedpacketExitGame3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvExit, @NonNull TextView tvCancel, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.tvExit = tvExit;
        this.tvCancel = tvCancel;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketExitGame3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketExitGame3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_exit_game_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketExitGame3Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Checks run in the order tvExit, tvCancel, tvTips. If tvCancel is missing, id keeps its
        // value and tvTips is never searched.
        missingId: {
            id = R.id.tvExit;
            TextView tvExit = (TextView) rootView.findViewById(id);
            if (tvExit == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = (TextView) rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            // findViewById also matches the root itself, so each of these may be any view in the
            // tree with the given id. The root must be a ConstraintLayout or the cast throws.
            return new WanGameBusinessDialogEnhancedRedpacketExitGame3Binding((ConstraintLayout) rootView, tvExit, tvCancel, tvTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
