/*
 * Binds the wan_game_business_dialog_item_game_intention layout, whose root must be a
 * ConstraintLayout, and exposes two image views, a text view and a plain view found by id. inflate
 * builds the tree and delegates to bind. bind checks each child for null before calling the
 * private constructor, so an instance it returns has no null field. If any of the four ids is
 * absent, bind throws instead of returning.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogItemGameIntentionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGame;

    @NonNull
    public final TextView tvGame;

    @NonNull
    public final View vSelected;

    @NonNull
    public final ImageView ivSelected;

    private WanGameBusinessDialogItemGameIntentionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGame, @NonNull TextView tvGame, @NonNull View vSelected, @NonNull ImageView ivSelected) {
        this.rootView = rootView;
        this.ivGame = ivGame;
        this.tvGame = tvGame;
        this.vSelected = vSelected;
        this.ivSelected = ivSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogItemGameIntentionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no parent's layout params are applied to the root, and it stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogItemGameIntentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_dialog_item_game_intention, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogItemGameIntentionBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Every failed lookup breaks out of this labeled block, which skips the return and falls
        // through to the throw. Lookups run in field order, so only the first missing id is
        // reported.
        missingId: {
            id = R.id.ivGame;
            // A null result casts without error in Java, so a missing id still reaches the null
            // check rather than failing at the cast.
            ImageView ivGame = (ImageView) rootView.findViewById(id);
            if (ivGame == null) {
                break missingId;
            }

            id = R.id.tvGame;
            TextView tvGame = (TextView) rootView.findViewById(id);
            if (tvGame == null) {
                break missingId;
            }

            id = R.id.vSelected;
            View vSelected = rootView.findViewById(id);
            if (vSelected == null) {
                break missingId;
            }

            id = R.id.ivSelected;
            ImageView ivSelected = (ImageView) rootView.findViewById(id);
            if (ivSelected == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout. Any other root type throws
            // ClassCastException here, even after all four children were found.
            return new WanGameBusinessDialogItemGameIntentionBinding((ConstraintLayout) rootView, ivGame, tvGame, vSelected, ivSelected);
        }
        // getResourceName returns the package:type/entry form. For example, if tvGame is absent,
        // id still equals R.id.tvGame, so the message ends with a name ending in id/tvGame.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
