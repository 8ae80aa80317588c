/*
 * Caches the eight views of the item_outside_game_guilds_recommend layout: a guild icon, name,
 * count, contribution text, two game images, a placeholder text and a join text. The inflate
 * overloads inflate that layout, attach the result when asked, and delegate to bind. The private
 * constructor then resolves each field by id from the root, so a holder is ready to use as soon as
 * it is returned.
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
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/item_outside_game_guilds_recommend. */
public final class ItemOutsideGameGuildsRecommendBinding implements ViewBinding {
    /**
     * Root of the inflated item; getRoot returns it so the caller can place or attach the whole
     * item.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGuildsIcon;

    @NonNull
    public final TextView tvGuildsName;

    @NonNull
    public final TextView tvGuildsNum;

    @NonNull
    public final TextView tvGuildsContribute;

    /**
     * ivGame1 and ivGame2 are two separate image slots with their own ids, so each can be filled
     * or hidden on its own.
     */
    @NonNull
    public final ImageView ivGame1;

    @NonNull
    public final ImageView ivGame2;

    /**
     * A text view in the same layout as the two game images; the layout itself decides how it is
     * arranged beside them.
     */
    @NonNull
    public final TextView tvGamePlaceHolder;

    @NonNull
    public final TextView tvJoin;

    /**
     * Every lookup searches rootView and its descendants, so the fields point into this one
     * inflated tree and are not shared with other holders.
     */
    private ItemOutsideGameGuildsRecommendBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGuildsIcon = rootView.findViewById(R.id.ivGuildsIcon);
        this.tvGuildsName = rootView.findViewById(R.id.tvGuildsName);
        this.tvGuildsNum = rootView.findViewById(R.id.tvGuildsNum);
        this.tvGuildsContribute = rootView.findViewById(R.id.tvGuildsContribute);
        this.ivGame1 = rootView.findViewById(R.id.ivGame1);
        this.ivGame2 = rootView.findViewById(R.id.ivGame2);
        this.tvGamePlaceHolder = rootView.findViewById(R.id.tvGamePlaceHolder);
        this.tvJoin = rootView.findViewById(R.id.tvJoin);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOutsideGameGuildsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): nothing to attach to, and no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOutsideGameGuildsRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Derives the attach flag from the parent, e.g. a non-null parent gives true and the new
        // root is appended to it.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemOutsideGameGuildsRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent set to false returns the item root, not the parent, which
        // is what bind needs to resolve the ids.
        View root = inflater.inflate(R.layout.item_outside_game_guilds_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOutsideGameGuildsRecommendBinding bind(@NonNull View rootView) {
        return new ItemOutsideGameGuildsRecommendBinding(rootView);
    }
}
