/*
 * Holds typed references to the views of the wan_game_business_dialog_props_package layout, which
 * has two guidelines, a close button, a RecyclerView and a title. Both inflate overloads inflate
 * the layout and pass the root to bind. bind resolves every id in order and either returns a
 * binding with all fields set or throws naming the first id it could not find. The root must be a
 * ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

import unnamed.StringCipher;

public final class WanGameBusinessDialogPropsPackageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Guidelines only position other views, but bind still requires both; a layout that lacks
     * either one fails to bind.
     */
    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvPropsPackage;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which checks every argument for null first.
     */
    private WanGameBusinessDialogPropsPackageBinding(@NonNull ConstraintLayout rootView,
                                                     @NonNull Guideline guideline1,
                                                     @NonNull Guideline guideline2,
                                                     @NonNull ImageView ivClose,
                                                     @NonNull RecyclerView rvPropsPackage,
                                                     @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.ivClose = ivClose;
        this.rvPropsPackage = rvPropsPackage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogPropsPackageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogPropsPackageBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false so the return value is the root itself,
        // and it is attached by hand below only if asked.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_props_package, parent, false);
        if (attachToParent) {
            // parent has to be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogPropsPackageBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the exception below, with its id kept in "id".
        int id;
        // Ids are checked in field order, so the first missing one is the one reported.
        missingId:
        {
            id = R.id.guideline1;
            Guideline guideline1 = rootView.findViewById(id);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = rootView.findViewById(id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rvPropsPackage;
            RecyclerView rvPropsPackage = rootView.findViewById(id);
            if (rvPropsPackage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is any other kind of view.
            return new WanGameBusinessDialogPropsPackageBinding((ConstraintLayout) rootView, guideline1,
                    guideline2, ivClose, rvPropsPackage, tvTitle);
        }
        // Gives the full package:type/entry name; for example, a missing rvPropsPackage yields a
        // name ending in id/rvPropsPackage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decode("").concat(missingId));
    }
}
