/*
 * Wraps one inflated outside-jump-game item and keeps references to an image field named iv, the
 * game name, a rating bar and a money text, resolved once in the constructor. A wrapper comes from
 * inflate, which inflates the item detached, optionally attaches it to a parent and then calls
 * bind, or from bind alone on an existing view. Every field is final, so each wrapper stays tied
 * to the one view it was built from.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.biz.base.widget.GameScoreRatingBar;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/item_game_list_v2_item_style_outside_jump_game. */
public final class ItemGameListV2ItemStyleOutsideJumpGameBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final GameScoreRatingBar gameScoreRatingBar;

    @NonNull
    public final TextView tvMoney;

    /**
     * The four lookups search the subtree of rootView. A view under one of these ids with an
     * incompatible class makes the cast on assignment throw ClassCastException.
     */
    private ItemGameListV2ItemStyleOutsideJumpGameBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.iv = rootView.findViewById(R.id.iv);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.gameScoreRatingBar = rootView.findViewById(R.id.gameScoreRatingBar);
        this.tvMoney = rootView.findViewById(R.id.tvMoney);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2ItemStyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2ItemStyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameListV2ItemStyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent is used only for layout params and, when attachToParent is true, as
        // the target of addView. attachToParent true with a null parent fails at that call.
        View root = inflater.inflate(R.layout.item_game_list_v2_item_style_outside_jump_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2ItemStyleOutsideJumpGameBinding bind(@NonNull View rootView) {
        return new ItemGameListV2ItemStyleOutsideJumpGameBinding(rootView);
    }
}
