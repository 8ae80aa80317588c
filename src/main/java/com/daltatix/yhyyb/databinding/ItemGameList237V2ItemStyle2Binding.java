/*
 * Binds layout item_game_list_237_v2_item_style_2 and exposes nine children. These are an icon,
 * name, GameScoreRatingBar, subtitle, play-count text, red-packet image and text, a CardView tag
 * container and its tag text. The private constructor finds each by id once. The inflate overloads
 * chain into the three-argument form, which inflates without attaching, adds the root to the
 * parent on request, and calls bind; bind alone serves views inflated elsewhere.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.biz.base.widget.GameScoreRatingBar;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/item_game_list_237_v2_item_style_2. */
public final class ItemGameList237V2ItemStyle2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final GameScoreRatingBar gameScoreRatingBar;

    @NonNull
    public final TextView tvGameSubTitle;

    @NonNull
    public final TextView tvGamePlayNum;

    @NonNull
    public final ImageView ivRedPacket;

    @NonNull
    public final TextView tvGameRedPacket;

    /**
     * Typed as CardView, so the view with id cdTag must be a CardView. tvTag below is looked up
     * separately from the whole tree, not from this card.
     */
    @NonNull
    public final CardView cdTag;

    @NonNull
    public final TextView tvTag;

    /**
     * Nine lookups run against rootView. Each field is null for a missing id, and a view of
     * another class fails the cast.
     */
    private ItemGameList237V2ItemStyle2Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.gameScoreRatingBar = rootView.findViewById(R.id.gameScoreRatingBar);
        this.tvGameSubTitle = rootView.findViewById(R.id.tvGameSubTitle);
        this.tvGamePlayNum = rootView.findViewById(R.id.tvGamePlayNum);
        this.ivRedPacket = rootView.findViewById(R.id.ivRedPacket);
        this.tvGameRedPacket = rootView.findViewById(R.id.tvGameRedPacket);
        this.cdTag = rootView.findViewById(R.id.cdTag);
        this.tvTag = rootView.findViewById(R.id.tvTag);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameList237V2ItemStyle2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's XML layout attributes are not turned into
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameList237V2ItemStyle2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameList237V2ItemStyle2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the item's root view.
        View root = inflater.inflate(R.layout.item_game_list_237_v2_item_style_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameList237V2ItemStyle2Binding bind(@NonNull View rootView) {
        return new ItemGameList237V2ItemStyle2Binding(rootView);
    }
}
