/*
 * Wraps one inflated classify item and keeps references to its game icon, name, rating bar,
 * subtitle, play count, money text and a tag card with its own text. The inflate overloads end in
 * one method that inflates the item detached, attaches it when asked and hands it to bind. bind
 * creates the wrapper, whose constructor resolves every child once so that callers read fields
 * instead of searching the view tree again.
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

/** ViewBinding of layout/item_game_list_v2_classify. */
public final class ItemGameListV2ClassifyBinding implements ViewBinding {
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
    public final TextView tvMoney;

    /**
     * cdTag is resolved as a CardView, and tvTag is looked up separately from the root rather than
     * from inside cdTag. findViewById searches the whole tree, so tvTag is found wherever it sits
     * in the layout.
     */
    @NonNull
    public final CardView cdTag;

    @NonNull
    public final TextView tvTag;

    private ItemGameListV2ClassifyBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.gameScoreRatingBar = rootView.findViewById(R.id.gameScoreRatingBar);
        this.tvGameSubTitle = rootView.findViewById(R.id.tvGameSubTitle);
        this.tvGamePlayNum = rootView.findViewById(R.id.tvGamePlayNum);
        this.tvMoney = rootView.findViewById(R.id.tvMoney);
        this.cdTag = rootView.findViewById(R.id.cdTag);
        this.tvTag = rootView.findViewById(R.id.tvTag);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2ClassifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2ClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // For example, inflate(inflater, parentGroup) becomes inflate(inflater, parentGroup, true)
        // and adds the item to parentGroup. inflate(inflater, null) becomes inflate(inflater,
        // null, false) and returns it detached.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameListV2ClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument makes the inflater return the item's own root, which is what getRoot
        // later hands out, instead of the parent.
        View root = inflater.inflate(R.layout.item_game_list_v2_classify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2ClassifyBinding bind(@NonNull View rootView) {
        return new ItemGameListV2ClassifyBinding(rootView);
    }
}
