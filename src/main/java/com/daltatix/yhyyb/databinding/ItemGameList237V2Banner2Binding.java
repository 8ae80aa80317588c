/*
 * Binds layout item_game_list_237_v2_banner_2, holding seven children. These are a banner image, a
 * name text, a red-packet image with a reward text, a title text, a GameScoreRatingBar and the
 * ImageView tvGo. The private constructor resolves all seven by id once. Inflation always goes
 * through the three-argument inflate, which inflates the layout, optionally adds it to the parent,
 * then calls bind.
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

/** ViewBinding of layout/item_game_list_237_v2_banner_2. */
public final class ItemGameList237V2Banner2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivBanner;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final ImageView ivRedPacket;

    @NonNull
    public final TextView tvGameReward;

    @NonNull
    public final TextView tvGameTitle;

    @NonNull
    public final GameScoreRatingBar gameScoreRatingBar;

    /**
     * Declared as ImageView, so the view with id tvGo in this layout must be an ImageView or a
     * subclass of it.
     */
    @NonNull
    public final ImageView tvGo;

    /**
     * Each field is cast to its declared type, including the custom GameScoreRatingBar. The
     * layout's view with id gameScoreRatingBar must be that class or a subclass, or the assignment
     * throws ClassCastException.
     */
    private ItemGameList237V2Banner2Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivBanner = rootView.findViewById(R.id.ivBanner);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.ivRedPacket = rootView.findViewById(R.id.ivRedPacket);
        this.tvGameReward = rootView.findViewById(R.id.tvGameReward);
        this.tvGameTitle = rootView.findViewById(R.id.tvGameTitle);
        this.gameScoreRatingBar = rootView.findViewById(R.id.gameScoreRatingBar);
        this.tvGo = rootView.findViewById(R.id.tvGo);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameList237V2Banner2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameList237V2Banner2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameList237V2Banner2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the method returns the layout root rather than the parent.
        View root = inflater.inflate(R.layout.item_game_list_237_v2_banner_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameList237V2Banner2Binding bind(@NonNull View rootView) {
        return new ItemGameList237V2Banner2Binding(rootView);
    }
}
