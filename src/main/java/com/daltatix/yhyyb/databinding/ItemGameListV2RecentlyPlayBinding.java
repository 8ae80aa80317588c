/*
 * Wraps one inflated recently-played row layout and exposes its single RecyclerView child. Each
 * static inflate overload funnels into the three-argument one. That overload inflates the layout,
 * optionally adds it to a parent and hands the root to bind, whose constructor looks up the child
 * view once.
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

/** ViewBinding of layout/item_game_list_v2_recently_play. */
public final class ItemGameListV2RecentlyPlayBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView rvRecentlyPlay;

    private ItemGameListV2RecentlyPlayBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The view is resolved once here, so callers should keep this binding rather than look the
        // view up again.
        this.rvRecentlyPlay = rootView.findViewById(R.id.rvRecentlyPlay);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2RecentlyPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2RecentlyPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameListV2RecentlyPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // it, while the flag below alone decides whether the row is attached.
        View root = inflater.inflate(R.layout.item_game_list_v2_recently_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2RecentlyPlayBinding bind(@NonNull View rootView) {
        return new ItemGameListV2RecentlyPlayBinding(rootView);
    }
}
