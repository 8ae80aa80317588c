/*
 * Binds the outside-jump game row, which holds a game RecyclerView and a Banner but no title or
 * "more" text. Each inflate overload resolves to the three-argument one, which inflates against
 * the optional parent and adds the root when asked. It returns bind's wrapper, whose constructor
 * caches both child views.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;
import com.youth.banner.Banner;

/** ViewBinding of layout/item_game_list_v2_style_outside_jump_game. */
public final class ItemGameListV2StyleOutsideJumpGameBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView rvGameList;

    /**
     * The Banner type comes from the banner library imported above, and callers configure it
     * through this reference.
     */
    @NonNull
    public final Banner banner;

    private ItemGameListV2StyleOutsideJumpGameBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.rvGameList = rootView.findViewById(R.id.rvGameList);
        this.banner = rootView.findViewById(R.id.banner);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2StyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2StyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passing a non-null parent both supplies layout params and attaches the row.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameListV2StyleOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_game_list_v2_style_outside_jump_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2StyleOutsideJumpGameBinding bind(@NonNull View rootView) {
        // Every call builds a new wrapper and repeats the lookups, so bind once per root view.
        return new ItemGameListV2StyleOutsideJumpGameBinding(rootView);
    }
}
