/*
 * Binds the search recommendation layout, which holds a RecyclerView and two custom views,
 * GameSearchHistoryView and GameSearchHotView. The inflate overloads end in the three-argument
 * form, which inflates, attaches if asked and then calls bind. bind builds the binding through the
 * private constructor, which resolves the three views by id once.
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
import com.daltatix.yhyyb.home.search.GameSearchHistoryView;
import com.daltatix.yhyyb.home.search.GameSearchHotView;

/** ViewBinding of layout/page_game_search_recommend. */
public final class PageGameSearchRecommendBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView rvGameList;

    @NonNull
    public final GameSearchHistoryView searchHistoryView;

    @NonNull
    public final GameSearchHotView searchHotView;

    /**
     * The three lookups start from rootView. The custom view types come from the generic
     * findViewById, so a mismatched view class for an id fails with a ClassCastException here.
     */
    private PageGameSearchRecommendBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.rvGameList = rootView.findViewById(R.id.rvGameList);
        this.searchHistoryView = rootView.findViewById(R.id.searchHistoryView);
        this.searchHotView = rootView.findViewById(R.id.searchHotView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageGameSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, and leaves placing the root to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageGameSearchRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // A non-null parent sets attachToParent to true, and null sets it to false, so this
        // overload never calls addView with a null parent.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageGameSearchRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root. A non-null parent still
        // supplies its layout parameters.
        View root = inflater.inflate(R.layout.page_game_search_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is created only after any attaching, so getRoot returns the view as it now
        // sits in the hierarchy.
        return bind(root);
    }

    @NonNull
    public static PageGameSearchRecommendBinding bind(@NonNull View rootView) {
        return new PageGameSearchRecommendBinding(rootView);
    }
}
