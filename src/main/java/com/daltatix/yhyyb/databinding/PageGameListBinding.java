/*
 * Binds the page_game_list layout: a guide FrameLayout, the game RecyclerView, a title image, an
 * androidx SwipeRefreshLayout and an included error layout that gets its own
 * LayoutPageErrorBinding. Callers create it with an inflate overload, which ends in the
 * three-argument version, or with bind on a root they already have. The constructor resolves each
 * view and builds the nested binding once.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/page_game_list. */
public final class PageGameListBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout flGuide;

    @NonNull
    public final RecyclerView gameRecyclerView;

    @NonNull
    public final ImageView gameTitleImg;

    @NonNull
    public final LayoutPageErrorBinding pageError;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private PageGameListBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.flGuide = rootView.findViewById(R.id.flGuide);
        this.gameRecyclerView = rootView.findViewById(R.id.gameRecyclerView);
        this.gameTitleImg = rootView.findViewById(R.id.gameTitleImg);
        // The include with id pageError is wrapped by LayoutPageErrorBinding.bind. Its inner views
        // are therefore reached through pageError's own fields, not through fields of this class.
        this.pageError = LayoutPageErrorBinding.bind(rootView.findViewById(R.id.pageError));
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageGameListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageGameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // For example, inflate(inflater, list) attaches to list, and inflate(inflater, null)
        // returns a detached root.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageGameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root, which is the view that
        // bind has to wrap.
        View root = inflater.inflate(R.layout.page_game_list, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails at this call, so only the
            // two-argument overload protects against that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageGameListBinding bind(@NonNull View rootView) {
        return new PageGameListBinding(rootView);
    }
}
