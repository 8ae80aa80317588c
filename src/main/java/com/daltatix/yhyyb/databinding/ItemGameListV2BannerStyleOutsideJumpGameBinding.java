/*
 * Wraps one inflated banner item of the outside-jump-game layout and holds references to its icon
 * image and name text, resolved once in the constructor. The inflate overloads narrow down to the
 * three-argument form, which inflates the item detached, attaches it on request and passes it to
 * bind. bind builds a fresh wrapper on each call and caches nothing.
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

/** ViewBinding of layout/item_game_list_v2_banner_style_outside_jump_game. */
public final class ItemGameListV2BannerStyleOutsideJumpGameBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvName;

    /**
     * Each findViewById result is cast to the field's declared type on assignment, so if the view
     * with that id is of another class, construction throws ClassCastException.
     */
    private ItemGameListV2BannerStyleOutsideJumpGameBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivIcon = rootView.findViewById(R.id.ivIcon);
        this.tvName = rootView.findViewById(R.id.tvName);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2BannerStyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2BannerStyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attaches exactly when a parent is given: inflate(inflater, container) adds the item to
        // container, and inflate(inflater, null) returns it detached with no parent layout params
        // applied.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameListV2BannerStyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_game_list_v2_banner_style_outside_jump_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2BannerStyleOutsideJumpGameBinding bind(@NonNull View rootView) {
        return new ItemGameListV2BannerStyleOutsideJumpGameBinding(rootView);
    }
}
