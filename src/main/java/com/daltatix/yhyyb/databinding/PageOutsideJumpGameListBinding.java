/*
 * Wraps the page_outside_jump_game_list view tree, exposing a GradientColorView, a RecyclerView, a
 * StatusLayout and a SmartRefreshLayout as final fields. Each is found by id once in the private
 * constructor. Instances come only from bind, which every inflate overload reaches after inflating
 * and optionally attaching the root.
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
import com.daltatix.yhyyb.home.widget.GradientColorView;
import com.daltatix.yhyyb.views.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** ViewBinding of layout/page_outside_jump_game_list. */
public final class PageOutsideJumpGameListBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GradientColorView bgGradientView;

    @NonNull
    public final RecyclerView rvGame;

    @NonNull
    public final StatusLayout statusLayout;

    @NonNull
    public final SmartRefreshLayout swipeRefreshLayout;

    /**
     * Because fields are final and set only here, a binding keeps pointing at the children found
     * when it was created.
     */
    private PageOutsideJumpGameListBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.bgGradientView = rootView.findViewById(R.id.bgGradientView);
        this.rvGame = rootView.findViewById(R.id.rvGame);
        this.statusLayout = rootView.findViewById(R.id.statusLayout);
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageOutsideJumpGameListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageOutsideJumpGameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attaching follows the parent argument: non-null attaches, and null leaves the root
        // detached.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageOutsideJumpGameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the page root. Attaching, if requested, is
        // done by the addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.page_outside_jump_game_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageOutsideJumpGameListBinding bind(@NonNull View rootView) {
        return new PageOutsideJumpGameListBinding(rootView);
    }
}
