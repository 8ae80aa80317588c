/*
 * Wraps one inflated outside-jump item and holds references to ten children: icon, name, rating
 * bar, category, subtitle, play count, red packet text, reward tips text, reward card image and a
 * go text. The constructor looks each one up once. All inflate overloads end in the three-argument
 * form, which inflates detached, attaches on request and passes the view to bind, where every
 * wrapper is created.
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

/** ViewBinding of layout/item_game_list_v2_item_style_outside_jump. */
public final class ItemGameListV2ItemStyleOutsideJumpBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final GameScoreRatingBar gameScoreRatingBar;

    /**
     * tvGameCategory, tvRewardTips, ivRewardCard and tvGo are held here in addition to the icon,
     * name, rating, subtitle, play count and red packet text fields.
     */
    @NonNull
    public final TextView tvGameCategory;

    @NonNull
    public final TextView tvGameSubTitle;

    @NonNull
    public final TextView tvGamePlayNum;

    @NonNull
    public final TextView tvGameRedPacket;

    @NonNull
    public final TextView tvRewardTips;

    @NonNull
    public final ImageView ivRewardCard;

    @NonNull
    public final TextView tvGo;

    /**
     * All ten lookups happen once here. Each assignment casts to the field's declared class, so a
     * view with a matching id but a different class throws ClassCastException here.
     */
    private ItemGameListV2ItemStyleOutsideJumpBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.gameScoreRatingBar = rootView.findViewById(R.id.gameScoreRatingBar);
        this.tvGameCategory = rootView.findViewById(R.id.tvGameCategory);
        this.tvGameSubTitle = rootView.findViewById(R.id.tvGameSubTitle);
        this.tvGamePlayNum = rootView.findViewById(R.id.tvGamePlayNum);
        this.tvGameRedPacket = rootView.findViewById(R.id.tvGameRedPacket);
        this.tvRewardTips = rootView.findViewById(R.id.tvRewardTips);
        this.ivRewardCard = rootView.findViewById(R.id.ivRewardCard);
        this.tvGo = rootView.findViewById(R.id.tvGo);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2ItemStyleOutsideJumpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2ItemStyleOutsideJumpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // For example, passing a RecyclerView as parent attaches the item to it, while passing
        // null leaves the item unattached.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameListV2ItemStyleOutsideJumpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the item itself. The explicit addView below then
        // attaches it only when requested.
        View root = inflater.inflate(R.layout.item_game_list_v2_item_style_outside_jump, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2ItemStyleOutsideJumpBinding bind(@NonNull View rootView) {
        return new ItemGameListV2ItemStyleOutsideJumpBinding(rootView);
    }
}
