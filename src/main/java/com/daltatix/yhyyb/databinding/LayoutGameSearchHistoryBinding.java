/*
 * Exposes five views of a search-history layout as final fields: the ivSwitchEdit ImageView, the
 * clEdit ConstraintLayout, the tvEditFinish and tvEditDeleteAll TextViews, and a FlexboxLayout.
 * Every inflate overload forwards to the three-argument one. That overload inflates against the
 * optional parent, attaches on request and then calls bind. bind passes the root to the private
 * constructor, where each child is found by id.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;
import com.google.android.flexbox.FlexboxLayout;

/** ViewBinding of layout/layout_game_search_history. */
public final class LayoutGameSearchHistoryBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivSwitchEdit;

    @NonNull
    public final ConstraintLayout clEdit;

    @NonNull
    public final TextView tvEditFinish;

    @NonNull
    public final TextView tvEditDeleteAll;

    @NonNull
    public final FlexboxLayout flowLayout;

    /**
     * Every lookup starts at the root, and findViewById searches the whole subtree. The two texts
     * are therefore found wherever they sit relative to clEdit.
     */
    private LayoutGameSearchHistoryBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivSwitchEdit = rootView.findViewById(R.id.ivSwitchEdit);
        this.clEdit = rootView.findViewById(R.id.clEdit);
        this.tvEditFinish = rootView.findViewById(R.id.tvEditFinish);
        this.tvEditDeleteAll = rootView.findViewById(R.id.tvEditDeleteAll);
        this.flowLayout = rootView.findViewById(R.id.flowLayout);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGameSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static LayoutGameSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent as root but not attaching gives the returned view layout
        // params suited to that parent.
        View root = inflater.inflate(R.layout.layout_game_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameSearchHistoryBinding bind(@NonNull View rootView) {
        return new LayoutGameSearchHistoryBinding(rootView);
    }
}
