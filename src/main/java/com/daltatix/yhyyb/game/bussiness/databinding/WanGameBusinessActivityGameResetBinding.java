/*
 * Binds the reset-screen layout under a ConstraintLayout root: an info panel, two image views, a
 * RecyclerView for a game list and six text views. inflate builds the view tree and passes its
 * root to bind, which looks up the ten children one by one inside a labeled block. Each lookup
 * that returns null breaks out of the block with id left at that view's id, so the thrown
 * exception names the first missing view and later lookups are skipped. The binding is constructed
 * only when all ten are found, so no public field is ever null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessActivityGameResetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested ConstraintLayout found by id inside the root, distinct from rootView.
     */
    @NonNull
    public final ConstraintLayout clInfo;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final RecyclerView rvGameList;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvSelected;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private WanGameBusinessActivityGameResetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clInfo, @NonNull ImageView ivClose,
            @NonNull ImageView ivInfo, @NonNull RecyclerView rvGameList, @NonNull TextView tv1,
            @NonNull TextView tv2, @NonNull TextView tvInfo, @NonNull TextView tvReset,
            @NonNull TextView tvSelected, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clInfo = clInfo;
        this.ivClose = ivClose;
        this.ivInfo = ivInfo;
        this.rvGameList = rvGameList;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvInfo = tvInfo;
        this.tvReset = tvReset;
        this.tvSelected = tvSelected;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessActivityGameResetBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessActivityGameResetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root itself; addView
        // attaches it afterward and needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.wan_game_business_activity_game_reset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessActivityGameResetBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        missingId: {
            // Lookups run in declaration order; for example, if clInfo is present but ivClose is
            // missing, id is R.id.ivClose at the break and the message names that view.
            id = R.id.clInfo;
            ConstraintLayout clInfo = (ConstraintLayout) rootView.findViewById(id);
            if (clInfo == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivInfo;
            ImageView ivInfo = (ImageView) rootView.findViewById(id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.rvGameList;
            // findViewById searches the whole subtree, so these views may sit at any depth,
            // including inside clInfo.
            RecyclerView rvGameList = (RecyclerView) rootView.findViewById(id);
            if (rvGameList == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = (TextView) rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = (TextView) rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            TextView tvInfo = (TextView) rootView.findViewById(id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tvReset;
            TextView tvReset = (TextView) rootView.findViewById(id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tvSelected;
            TextView tvSelected = (TextView) rootView.findViewById(id);
            if (tvSelected == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a ConstraintLayout.
            return new WanGameBusinessActivityGameResetBinding((ConstraintLayout) rootView,
                    clInfo, ivClose, ivInfo, rvGameList, tv1, tv2, tvInfo, tvReset, tvSelected,
                    tvTitle);
        }
        // getResourceName resolves the failed id to its package-qualified name, which is appended
        // to a decoded string to form the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
