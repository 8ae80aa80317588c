/*
 * Wraps an inflated page_game_search_result view tree and exposes its RecyclerView and
 * StatusLayout children as typed fields. Callers get an instance from one of the inflate overloads
 * or from bind on an existing root. Every path ends in bind, which runs the private constructor
 * that performs each id lookup once.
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
import com.daltatix.yhyyb.views.StatusLayout;

/** ViewBinding of layout/page_game_search_result. */
public final class PageGameSearchResultBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView rvGameList;

    @NonNull
    public final StatusLayout statusLayout;

    /**
     * Each field is resolved here by id, so the lookups run once per binding and later access is a
     * plain field read.
     */
    private PageGameSearchResultBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.rvGameList = rootView.findViewById(R.id.rvGameList);
        this.statusLayout = rootView.findViewById(R.id.statusLayout);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageGameSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageGameSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attaches only when a parent is given, so a null parent yields a detached root.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageGameSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_game_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageGameSearchResultBinding bind(@NonNull View rootView) {
        return new PageGameSearchResultBinding(rootView);
    }
}
