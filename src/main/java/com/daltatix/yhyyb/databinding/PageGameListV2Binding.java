/*
 * Binds page_game_list_v2, whose root view is itself a SmartRefreshLayout. Because of that,
 * rootView and swipeRefreshLayout refer to the same object, and getRoot returns the narrower
 * SmartRefreshLayout type. Instances come only from the three-argument inflate or from bind.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** ViewBinding of layout/page_game_list_v2. */
public final class PageGameListV2Binding implements ViewBinding {
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final SmartRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView gameRecyclerView;

    private PageGameListV2Binding(@NonNull SmartRefreshLayout rootView) {
        this.rootView = rootView;
        // The refresh layout needs no lookup because it is the root, so only the RecyclerView is
        // searched for below.
        this.swipeRefreshLayout = rootView;
        this.gameRecyclerView = rootView.findViewById(R.id.gameRecyclerView);
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        // The return type is narrowed from View to SmartRefreshLayout, so callers can use refresh
        // methods on the root without a cast.
        return rootView;
    }

    @NonNull
    public static PageGameListV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, so root is the SmartRefreshLayout that bind expects. Attaching
        // follows only when requested.
        View root = inflater.inflate(R.layout.page_game_list_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageGameListV2Binding bind(@NonNull View rootView) {
        // The cast requires the root to be a SmartRefreshLayout. Any other view throws a
        // ClassCastException before the constructor runs.
        return new PageGameListV2Binding((SmartRefreshLayout) rootView);
    }
}
