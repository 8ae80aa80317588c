/*
 * Gives typed access to two TextViews, tvTitle2 and tvConfirm, under a ConstraintLayout root. The
 * inflate overloads inflate the layout and pass it to bind. bind finds both views and returns a
 * new binding, or throws a NullPointerException naming the first id it could not find.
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

public final class WanGameBusinessDialogGameAbnormalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Reached only from bind, so both views are non-null here.
     */
    private WanGameBusinessDialogGameAbnormalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle2, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.tvTitle2 = tvTitle2;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogGameAbnormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogGameAbnormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with false so that root is the layout's own top view, which bind needs. A
        // non-null parent still gives it layout params.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_game_abnormal, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogGameAbnormalBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Example: if tvTitle2 is absent, the break happens with id equal to R.id.tvTitle2,
        // tvConfirm is never searched, and the message names tvTitle2's id.
        missingId: {
            id = R.id.tvTitle2;
            TextView tvTitle2 = (TextView) rootView.findViewById(id);
            if (tvTitle2 == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = (TextView) rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout's top element is a
            // ConstraintLayout.
            return new WanGameBusinessDialogGameAbnormalBinding((ConstraintLayout) rootView, tvTitle2, tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
