/*
 * Holds typed references to the views of the wan_game_business_dialog_more layout so dialog code
 * can reach them without repeated lookups. Both inflate overloads inflate the layout and pass the
 * root to bind. bind resolves every id in declared order and either returns a binding with all
 * fields set or throws naming the first id it could not find. The root view must be a
 * ConstraintLayout, because bind casts it to one.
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

import unnamed.StringCipher;

public final class WanGameBusinessDialogMoreBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivExit;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final ImageView ivShortcut;

    @NonNull
    public final ImageView ivX5Debug;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvExit;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvShortcut;

    @NonNull
    public final TextView tvSimpleDesc;

    @NonNull
    public final TextView tvX5Debug;

    @NonNull
    public final View v1;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View view;

    /**
     * Private, so instances come only from bind, which checks every argument for null before
     * calling it.
     */
    private WanGameBusinessDialogMoreBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ImageView ivExit,
                                             @NonNull ImageView ivGameIcon,
                                             @NonNull ImageView ivShortcut,
                                             @NonNull ImageView ivX5Debug,
                                             @NonNull TextView tvCancel,
                                             @NonNull TextView tvExit,
                                             @NonNull TextView tvGameName,
                                             @NonNull TextView tvScore,
                                             @NonNull TextView tvShortcut,
                                             @NonNull TextView tvSimpleDesc,
                                             @NonNull TextView tvX5Debug,
                                             @NonNull View v1,
                                             @NonNull View view) {
        this.rootView = rootView;
        this.ivExit = ivExit;
        this.ivGameIcon = ivGameIcon;
        this.ivShortcut = ivShortcut;
        this.ivX5Debug = ivX5Debug;
        this.tvCancel = tvCancel;
        this.tvExit = tvExit;
        this.tvGameName = tvGameName;
        this.tvScore = tvScore;
        this.tvShortcut = tvShortcut;
        this.tvSimpleDesc = tvSimpleDesc;
        this.tvX5Debug = tvX5Debug;
        this.v1 = v1;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params until it
        // is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and added by hand, so root is always the
        // inflated view; inflating with attach set to true would return the parent instead.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_more, parent, false);
        if (attachToParent) {
            // A caller passing true must also pass a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogMoreBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the exception below, with its id kept in "id".
        int id;
        // Lookups run in the same order as the fields, so when several views are missing, only the
        // first one is reported.
        missingId:
        {
            id = R.id.ivExit;
            ImageView ivExit = rootView.findViewById(id);
            if (ivExit == null) {
                break missingId;
            }

            id = R.id.ivGameIcon;
            ImageView ivGameIcon = rootView.findViewById(id);
            if (ivGameIcon == null) {
                break missingId;
            }

            id = R.id.ivShortcut;
            ImageView ivShortcut = rootView.findViewById(id);
            if (ivShortcut == null) {
                break missingId;
            }

            id = R.id.ivX5Debug;
            ImageView ivX5Debug = rootView.findViewById(id);
            if (ivX5Debug == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvExit;
            TextView tvExit = rootView.findViewById(id);
            if (tvExit == null) {
                break missingId;
            }

            id = R.id.tvGameName;
            TextView tvGameName = rootView.findViewById(id);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.tvScore;
            TextView tvScore = rootView.findViewById(id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.tvShortcut;
            TextView tvShortcut = rootView.findViewById(id);
            if (tvShortcut == null) {
                break missingId;
            }

            id = R.id.tvSimpleDesc;
            TextView tvSimpleDesc = rootView.findViewById(id);
            if (tvSimpleDesc == null) {
                break missingId;
            }

            id = R.id.tvX5Debug;
            TextView tvX5Debug = rootView.findViewById(id);
            if (tvX5Debug == null) {
                break missingId;
            }

            id = R.id.v1;
            View v1 = rootView.findViewById(id);
            if (v1 == null) {
                break missingId;
            }

            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with a ClassCastException, after
            // all the ids were found.
            return new WanGameBusinessDialogMoreBinding((ConstraintLayout) rootView, ivExit,
                    ivGameIcon, ivShortcut, ivX5Debug, tvCancel, tvExit, tvGameName, tvScore,
                    tvShortcut, tvSimpleDesc, tvX5Debug, v1, view);
        }
        // getResourceName gives the full package:type/entry name; for example, a missing ivExit is
        // reported with a name ending in id/ivExit.
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name is appended to a fixed message prefix.
        throw new NullPointerException(StringCipher.decode("").concat(missingId));
    }
}
