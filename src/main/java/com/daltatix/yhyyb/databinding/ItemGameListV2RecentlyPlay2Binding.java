/*
 * Wraps one inflated recently-played item and keeps references to its game logo, name and a delete
 * image, each resolved once when the wrapper is built. inflate creates the view, optionally adds
 * it to a parent and passes it to bind. bind can also be called directly on an existing view and
 * returns a new wrapper every time.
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

/** ViewBinding of layout/item_game_list_v2_recently_play_2. */
public final class ItemGameListV2RecentlyPlay2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGameLogo;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final ImageView ivDelete;

    /**
     * The three lookups run once here. A view with one of these ids but the wrong class makes the
     * assignment cast throw ClassCastException.
     */
    private ItemGameListV2RecentlyPlay2Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGameLogo = rootView.findViewById(R.id.ivGameLogo);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.ivDelete = rootView.findViewById(R.id.ivDelete);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2RecentlyPlay2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2RecentlyPlay2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameListV2RecentlyPlay2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_game_list_v2_recently_play_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2RecentlyPlay2Binding bind(@NonNull View rootView) {
        // No cache is kept, so binding one view twice yields two distinct wrappers that point at
        // the same child views.
        return new ItemGameListV2RecentlyPlay2Binding(rootView);
    }
}
