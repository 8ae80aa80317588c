/*
 * Wraps one inflated layout tree whose root must be a ConstraintLayout, and exposes three of its
 * children as final fields: a close ImageView, a RecyclerView and a plain View. The inflate
 * overloads build the tree, add it to a parent only if asked, and then call bind. bind can also
 * wrap a tree that already exists. Every path ends in the private constructor, which looks each
 * child up by id once.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/layout_embed_game_winning_idea_v2_style_b. */
public final class LayoutEmbedGameWinningIdeaV2StyleBBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCloseStyleB;

    @NonNull
    public final RecyclerView rvGameListStyleB;

    @NonNull
    public final View vGameListStyleB;

    private LayoutEmbedGameWinningIdeaV2StyleBBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.ivCloseStyleB = rootView.findViewById(R.id.ivCloseStyleB);
        this.rvGameListStyleB = rootView.findViewById(R.id.rvGameListStyleB);
        this.vGameListStyleB = rootView.findViewById(R.id.vGameListStyleB);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmbedGameWinningIdeaV2StyleBBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmbedGameWinningIdeaV2StyleBBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static LayoutEmbedGameWinningIdeaV2StyleBBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater give the root layout params
        // of the parent's type without adding it. The add happens below only when attachToParent
        // is set, and then parent must be non-null.
        View root = inflater.inflate(R.layout.layout_embed_game_winning_idea_v2_style_b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmbedGameWinningIdeaV2StyleBBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new LayoutEmbedGameWinningIdeaV2StyleBBinding((ConstraintLayout) rootView);
    }
}
