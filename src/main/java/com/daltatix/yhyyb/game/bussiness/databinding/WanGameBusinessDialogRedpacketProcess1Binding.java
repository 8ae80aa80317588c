/*
 * Binds the wan_game_business_dialog_redpacket_process_1 layout, whose root is a ConstraintLayout
 * holding two image views and three text views. inflate builds the tree and delegates to bind.
 * bind looks up the five children in field order and calls the private constructor only when all
 * are present. A missing id makes bind throw a NullPointerException naming that id, and a view of
 * the wrong class makes its cast throw.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

/** ViewBinding of layout/wan_game_business_dialog_redpacket_process_1. */
public final class WanGameBusinessDialogRedpacketProcess1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivConfirm;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubTitle;

    /**
     * Reached only through bind, so every field it stores has been checked for null.
     */
    private WanGameBusinessDialogRedpacketProcess1Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm, @NonNull TextView tvMoney, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivConfirm = ivConfirm;
        this.tvMoney = tvMoney;
        this.tvTitle = tvTitle;
        this.tvSubTitle = tvSubTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogRedpacketProcess1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogRedpacketProcess1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false applies its layout params without attaching the root. The
        // addView below attaches the root only on request, and needs parent to be non-null then.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_redpacket_process_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogRedpacketProcess1Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Each null lookup breaks to the throw below, and the lookups run in the order of the
        // fields. For example, if tvMoney and tvTitle are both absent, id ends as R.id.tvMoney and
        // only that id is reported.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivConfirm;
            ImageView ivConfirm = (ImageView) rootView.findViewById(id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.tvMoney;
            // The layout must declare a TextView or subclass under this id. An ImageView here
            // would make the cast throw ClassCastException.
            TextView tvMoney = (TextView) rootView.findViewById(id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = (TextView) rootView.findViewById(id);
            if (tvSubTitle == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout matches getRoot's return type and throws if the
            // layout's root is another class.
            return new WanGameBusinessDialogRedpacketProcess1Binding((ConstraintLayout) rootView, ivClose, ivConfirm, tvMoney, tvTitle, tvSubTitle);
        }
        // getResourceName turns the failing id into its package:type/entry name, which ends the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
