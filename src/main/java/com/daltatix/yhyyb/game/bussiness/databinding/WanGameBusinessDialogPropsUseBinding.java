/*
 * Binds the wan_game_business_dialog_props_use layout: a ConstraintLayout root holding three image
 * views and one text view. inflate builds the tree and passes it to bind. bind finds all four
 * views by id and builds the instance only when none is missing, and throws otherwise.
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

public final class WanGameBusinessDialogPropsUseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivConfirmBtn;

    @NonNull
    public final ImageView ivCancelBtn;

    @NonNull
    public final TextView tvSubTitle;

    /**
     * Private and reached only from bind, so each field has already passed that method's null
     * check.
     */
    private WanGameBusinessDialogPropsUseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivConfirmBtn, @NonNull ImageView ivCancelBtn, @NonNull TextView tvSubTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivConfirmBtn = ivConfirmBtn;
        this.ivCancelBtn = ivCancelBtn;
        this.tvSubTitle = tvSubTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogPropsUseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogPropsUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for its layout params. addView attaches the root when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_props_use, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogPropsUseBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // The block exits at the first missing id. For example, if ivConfirmBtn is absent, id
        // stays R.id.ivConfirmBtn, and ivCancelBtn and tvSubTitle are never searched.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivConfirmBtn;
            ImageView ivConfirmBtn = (ImageView) rootView.findViewById(id);
            if (ivConfirmBtn == null) {
                break missingId;
            }

            id = R.id.ivCancelBtn;
            ImageView ivCancelBtn = (ImageView) rootView.findViewById(id);
            if (ivCancelBtn == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = (TextView) rootView.findViewById(id);
            if (tvSubTitle == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException
            // after all four lookups succeed.
            return new WanGameBusinessDialogPropsUseBinding((ConstraintLayout) rootView, ivClose, ivConfirmBtn, ivCancelBtn, tvSubTitle);
        }
        // The message ends with the failing id's resource name, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
