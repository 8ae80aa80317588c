/*
 * Gives typed access to the list RecyclerView and the SmartRefreshLayout of
 * page_game_list_v2_more_list. The view lookups happen once in the private constructor. The
 * constructor is reached through bind, either directly on a root the caller already has or after
 * one of the inflate overloads has inflated the layout.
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

/** ViewBinding of layout/page_game_list_v2_more_list. */
public final class PageGameListV2MoreListBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView rvGameList;

    @NonNull
    public final SmartRefreshLayout srlGameList;

    /**
     * Each id is searched from rootView once. Later reads of rvGameList and srlGameList cost
     * nothing, because the references are held in final fields.
     */
    private PageGameListV2MoreListBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.rvGameList = rootView.findViewById(R.id.rvGameList);
        this.srlGameList = rootView.findViewById(R.id.srlGameList);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageGameListV2MoreListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageGameListV2MoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // A non-null parent means attach, and null means keep it detached, so this overload cannot
        // call addView on null.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageGameListV2MoreListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the method returns the inflated root, not the parent. That
        // root is what bind must receive.
        View root = inflater.inflate(R.layout.page_game_list_v2_more_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built after any attaching, so getRoot returns the view exactly as it now
        // sits in the hierarchy.
        return bind(root);
    }

    @NonNull
    public static PageGameListV2MoreListBinding bind(@NonNull View rootView) {
        return new PageGameListV2MoreListBinding(rootView);
    }
}
