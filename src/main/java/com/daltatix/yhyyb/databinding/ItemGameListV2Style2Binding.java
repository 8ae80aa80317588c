/*
 * Binds the second-style game-list section row, giving callers its title, "more" label and game
 * RecyclerView. Each inflate overload delegates to the three-argument one. That overload inflates
 * with attachToRoot false, adds the root to the parent only when the flag is set, and then passes
 * it to bind for the one-time id lookups.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/item_game_list_v2_style_2. */
public final class ItemGameListV2Style2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final RecyclerView rvGameList;

    private ItemGameListV2Style2Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.tvMore = rootView.findViewById(R.id.tvMore);
        this.rvGameList = rootView.findViewById(R.id.rvGameList);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2Style2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the inflated root gets no layout params from one and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2Style2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameListV2Style2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_game_list_v2_style_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2Style2Binding bind(@NonNull View rootView) {
        // No inflation happens here; the given view must already contain the expected ids.
        return new ItemGameListV2Style2Binding(rootView);
    }
}
