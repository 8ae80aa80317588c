/*
 * Gives typed access to two views, ivTitle and tvExit, of a dialog layout rooted in a
 * ConstraintLayout. inflate hands the new tree to bind, which finds both ids or throws naming the
 * first one absent, then builds the binding.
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

public final class WanGameBusinessDialogSpeedPass3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final TextView tvExit;

    private WanGameBusinessDialogSpeedPass3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTitle, @NonNull TextView tvExit) {
        this.rootView = rootView;
        this.ivTitle = ivTitle;
        this.tvExit = tvExit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching; the caller places getRoot() itself.
     */
    @NonNull
    public static WanGameBusinessDialogSpeedPass3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogSpeedPass3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false leaves attaching to addView below, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_speed_pass_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogSpeedPass3Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // If ivTitle is absent, the block breaks with id at R.id.ivTitle and tvExit is never
        // looked up; if only tvExit is absent, id is R.id.tvExit.
        missingId: {
            id = R.id.ivTitle;
            ImageView ivTitle = (ImageView) rootView.findViewById(id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.tvExit;
            TextView tvExit = (TextView) rootView.findViewById(id);
            if (tvExit == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new WanGameBusinessDialogSpeedPass3Binding((ConstraintLayout) rootView, ivTitle, tvExit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the resource name, of the form package:id/entry.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
