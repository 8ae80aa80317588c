/*
 * Gives typed access to three TextViews, tvInfo, tvRule and tvStart, of a dialog layout rooted in
 * a ConstraintLayout. Both inflate methods end in bind, which checks the three ids in that order
 * and throws on the first one missing. Otherwise bind constructs the binding.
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

public final class WanGameBusinessDialogSpeedPass4Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvRule;

    @NonNull
    public final TextView tvStart;

    private WanGameBusinessDialogSpeedPass4Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvInfo, @NonNull TextView tvRule, @NonNull TextView tvStart) {
        this.rootView = rootView;
        this.tvInfo = tvInfo;
        this.tvRule = tvRule;
        this.tvStart = tvStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root is neither given parent layout params nor attached.
     */
    @NonNull
    public static WanGameBusinessDialogSpeedPass4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogSpeedPass4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below rather than by the inflater, and only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_speed_pass_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogSpeedPass4Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Example: if tvRule is absent, tvInfo is found, id stays at R.id.tvRule, tvStart is
        // skipped, and control falls to the throw.
        missingId: {
            id = R.id.tvInfo;
            TextView tvInfo = (TextView) rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tvRule;
            TextView tvRule = (TextView) rootView.findViewById(id);
            if (tvRule == null) {
                break missingId;
            }

            id = R.id.tvStart;
            TextView tvStart = (TextView) rootView.findViewById(id);
            if (tvStart == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new WanGameBusinessDialogSpeedPass4Binding((ConstraintLayout) rootView, tvInfo, tvRule, tvStart);
        }
        // The message ends with that id's resource name, in the example above of the form
        // package:id/tvRule.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
