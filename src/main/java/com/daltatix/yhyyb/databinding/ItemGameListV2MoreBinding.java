/*
 * Wraps one inflated "more" item and holds references to its game icon, name, rating bar,
 * subtitle, play count and red packet text, resolved once when the wrapper is built. Inflating
 * goes through the overloads to the three-argument form, which inflates detached, attaches when
 * told to and calls bind. bind also wraps a view that the caller inflated elsewhere.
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

/** ViewBinding of layout/item_game_list_v2_more. */
public final class ItemGameListV2MoreBinding implements ViewBinding {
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
    public final TextView tvGameRedPacket;

    /**
     * Six lookups, each cast to the declared class on assignment. Fields never change afterwards,
     * so reading them later costs no tree search.
     */
    private ItemGameListV2MoreBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.gameScoreRatingBar = rootView.findViewById(R.id.gameScoreRatingBar);
        this.tvGameSubTitle = rootView.findViewById(R.id.tvGameSubTitle);
        this.tvGamePlayNum = rootView.findViewById(R.id.tvGamePlayNum);
        this.tvGameRedPacket = rootView.findViewById(R.id.tvGameRedPacket);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2MoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameListV2MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the item root, and the parent, when given, only
        // shapes the layout params. The addView call that follows attaches the item when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_game_list_v2_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2MoreBinding bind(@NonNull View rootView) {
        return new ItemGameListV2MoreBinding(rootView);
    }
}
