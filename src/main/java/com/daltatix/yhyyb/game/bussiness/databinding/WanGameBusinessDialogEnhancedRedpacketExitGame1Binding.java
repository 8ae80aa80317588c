/*
 * Binds the first exit-game dialog layout. inflate creates the tree, and bind finds eight child
 * views in a fixed order and stores them, with the ConstraintLayout root, in final public fields.
 * The list, rating bar and text views come back exactly as laid out. The binding sets no adapter,
 * rating or text, so the caller fills them after bind returns.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.biz.base.widget.GameScoreRatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

/**
 * Every field is assigned once in the private constructor. Each is non-null, because bind refuses
 * to build an instance while any lookup fails.
 */
public final class WanGameBusinessDialogEnhancedRedpacketExitGame1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This class sets no adapter on the list; the caller supplies one before any rows can show.
     */
    @NonNull
    public final RecyclerView rvGameList;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvGameScore;

    /**
     * Typed as the project's rating widget, so the cast in bind fails if the layout declares a
     * different view class for this id.
     */
    @NonNull
    public final GameScoreRatingBar gameScoreRatingBar;

    @NonNull
    public final TextView tvExit;

    @NonNull
    public final TextView tvShortcut;

    private WanGameBusinessDialogEnhancedRedpacketExitGame1Binding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvGameList, @NonNull ImageView ivGameIcon, @NonNull TextView tvGameName, @NonNull TextView tvTitle, @NonNull TextView tvGameScore, @NonNull GameScoreRatingBar gameScoreRatingBar, @NonNull TextView tvExit, @NonNull TextView tvShortcut) {
        this.rootView = rootView;
        this.rvGameList = rvGameList;
        this.ivGameIcon = ivGameIcon;
        this.tvGameName = tvGameName;
        this.tvTitle = tvTitle;
        this.tvGameScore = tvGameScore;
        this.gameScoreRatingBar = gameScoreRatingBar;
        this.tvExit = tvExit;
        this.tvShortcut = tvShortcut;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketExitGame1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketExitGame1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is this layout's root, which bind
        // needs. The parent only provides layout params.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_exit_game_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketExitGame1Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Lookups run in field order and stop at the first null, leaving id set to that view. For
        // example, a missing gameScoreRatingBar leaves id at its id, and tvExit and tvShortcut are
        // never searched.
        missingId: {
            id = R.id.rvGameList;
            RecyclerView rvGameList = (RecyclerView) rootView.findViewById(id);
            if (rvGameList == null) {
                break missingId;
            }

            id = R.id.ivGameIcon;
            ImageView ivGameIcon = (ImageView) rootView.findViewById(id);
            if (ivGameIcon == null) {
                break missingId;
            }

            id = R.id.tvGameName;
            TextView tvGameName = (TextView) rootView.findViewById(id);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvGameScore;
            TextView tvGameScore = (TextView) rootView.findViewById(id);
            if (tvGameScore == null) {
                break missingId;
            }

            id = R.id.gameScoreRatingBar;
            GameScoreRatingBar gameScoreRatingBar = (GameScoreRatingBar) rootView.findViewById(id);
            if (gameScoreRatingBar == null) {
                break missingId;
            }

            id = R.id.tvExit;
            TextView tvExit = (TextView) rootView.findViewById(id);
            if (tvExit == null) {
                break missingId;
            }

            id = R.id.tvShortcut;
            TextView tvShortcut = (TextView) rootView.findViewById(id);
            if (tvShortcut == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed. The root cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new WanGameBusinessDialogEnhancedRedpacketExitGame1Binding((ConstraintLayout) rootView, rvGameList, ivGameIcon, tvGameName, tvTitle, tvGameScore, gameScoreRatingBar, tvExit, tvShortcut);
        }
        // getResourceName turns the id into package:type/entry form, for example ending in
        // id/tvShortcut when that view was the missing one. It throws Resources.NotFoundException
        // for an id with no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
