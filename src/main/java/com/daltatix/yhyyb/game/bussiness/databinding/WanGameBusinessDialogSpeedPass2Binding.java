/*
 * Gives typed access to nine views of a dialog layout rooted in a ConstraintLayout, among them a
 * Lottie LottieAnimationView, a background ImageView and the LinearLayout ll1. Either inflate
 * method feeds the tree to bind, which looks up each id in a set order and throws on the first one
 * missing. Only a full set reaches the private constructor. The binding neither loads nor plays
 * any animation; that is up to whoever holds lottieAnimView.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogSpeedPass2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clResult;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LottieAnimationView lottieAnimView;

    @NonNull
    public final TextView tvBest;

    @NonNull
    public final TextView tvExit;

    @NonNull
    public final TextView tvRank;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private WanGameBusinessDialogSpeedPass2Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clResult, @NonNull ImageView ivBg, @NonNull LinearLayout ll1, @NonNull LottieAnimationView lottieAnimView, @NonNull TextView tvBest, @NonNull TextView tvExit, @NonNull TextView tvRank, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clResult = clResult;
        this.ivBg = ivBg;
        this.ll1 = ll1;
        this.lottieAnimView = lottieAnimView;
        this.tvBest = tvBest;
        this.tvExit = tvExit;
        this.tvRank = tvRank;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching: the root stays detached until the caller adds it.
     */
    @NonNull
    public static WanGameBusinessDialogSpeedPass2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogSpeedPass2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while a non-null parent still gives the
        // root fitting layout params. addView below attaches only when asked and needs that parent
        // to be non-null.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_speed_pass_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogSpeedPass2Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // The first null ends the block with id naming the missing view. Example: if
        // lottieAnimView is absent, clResult, ivBg and ll1 are found, id holds
        // R.id.lottieAnimView, and the five TextViews after it are not looked up.
        missingId: {
            id = R.id.clResult;
            ConstraintLayout clResult = (ConstraintLayout) rootView.findViewById(id);
            if (clResult == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = (ImageView) rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ll1;
            LinearLayout ll1 = (LinearLayout) rootView.findViewById(id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.lottieAnimView;
            // The cast to LottieAnimationView fails with ClassCastException if the view under this
            // id is of another type; a null result goes to the throw instead.
            LottieAnimationView lottieAnimView = (LottieAnimationView) rootView.findViewById(id);
            if (lottieAnimView == null) {
                break missingId;
            }

            id = R.id.tvBest;
            TextView tvBest = (TextView) rootView.findViewById(id);
            if (tvBest == null) {
                break missingId;
            }

            id = R.id.tvExit;
            TextView tvExit = (TextView) rootView.findViewById(id);
            if (tvExit == null) {
                break missingId;
            }

            id = R.id.tvRank;
            TextView tvRank = (TextView) rootView.findViewById(id);
            if (tvRank == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = (TextView) rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only with all nine views found, and the root must itself be a
            // ConstraintLayout for this cast to succeed.
            return new WanGameBusinessDialogSpeedPass2Binding((ConstraintLayout) rootView, clResult, ivBg, ll1, lottieAnimView, tvBest, tvExit, tvRank, tvTime, tvTitle);
        }
        // getResourceName yields a name of the form package:id/entry, so in the example above the
        // message ends in id/lottieAnimView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
