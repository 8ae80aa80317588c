/*
 * Binds a dialog layout under a ConstraintLayout root: title, subtitle, cancel and confirm text
 * views and a plain View. inflate builds the tree and calls bind. bind resolves the five children
 * by id in order and throws naming the first missing one, so the private constructor only ever
 * receives non-null views.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogAdcardPropsUseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCancelBtn;

    @NonNull
    public final TextView tvConfirmBtn;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Kept as a plain View, so the element with id v1 may be of any view type without breaking
     * bind.
     */
    @NonNull
    public final View v1;

    private WanGameBusinessDialogAdcardPropsUseBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvCancelBtn, @NonNull TextView tvConfirmBtn,
            @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull View v1) {
        this.rootView = rootView;
        this.tvCancelBtn = tvCancelBtn;
        this.tvConfirmBtn = tvConfirmBtn;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.v1 = v1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogAdcardPropsUseBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogAdcardPropsUseBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, reaches bind; addView
        // then attaches it when requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_adcard_props_use, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogAdcardPropsUseBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        missingId: {
            // Cancel and confirm are typed as TextView, so the casts in bind hold only while the
            // layout declares these ids on a TextView or a subclass such as Button.
            id = R.id.tvCancelBtn;
            TextView tvCancelBtn = (TextView) rootView.findViewById(id);
            if (tvCancelBtn == null) {
                break missingId;
            }

            id = R.id.tvConfirmBtn;
            TextView tvConfirmBtn = (TextView) rootView.findViewById(id);
            if (tvConfirmBtn == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = (TextView) rootView.findViewById(id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v1;
            // There is no cast here, so only a missing v1 can make this step fail; a type change
            // in the layout cannot.
            View v1 = rootView.findViewById(id);
            if (v1 == null) {
                break missingId;
            }

            return new WanGameBusinessDialogAdcardPropsUseBinding((ConstraintLayout) rootView,
                    tvCancelBtn, tvConfirmBtn, tvSubTitle, tvTitle, v1);
        }
        // For example, if tvSubTitle is missing, id is R.id.tvSubTitle when the break happens, and
        // that id's resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
