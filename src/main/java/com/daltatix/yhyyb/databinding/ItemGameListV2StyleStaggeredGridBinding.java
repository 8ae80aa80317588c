/*
 * Binds a staggered-grid game item holding a cover image, an icon, a title, a subtitle and a score
 * rating bar. Two inflate overloads are offered. The one-argument form passes no parent and no
 * attach. The three-argument form inflates the layout resource cy, optionally adds it to the
 * parent, and calls bind, whose constructor resolves the five child views once.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.biz.base.widget.GameScoreRatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

/** ViewBinding of layout/cy. */
public final class ItemGameListV2StyleStaggeredGridBinding implements ViewBinding {
    private final View rootView;
    public final ImageView itemGameImg;
    public final ImageView ivGameIcon;
    public final TextView tvGameTitle;
    public final TextView tvGameSubTitle;
    /**
     * The field is typed as GameScoreRatingBar, so the view with this id in the layout must be of
     * that class or a subclass, or the assignment fails at runtime.
     */
    public final GameScoreRatingBar gameScoreRatingBar;

    private ItemGameListV2StyleStaggeredGridBinding(View rootView) {
        this.rootView = rootView;
        this.itemGameImg = rootView.findViewById(R.id.itemGameImg);
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
        this.tvGameTitle = rootView.findViewById(R.id.tvGameTitle);
        this.tvGameSubTitle = rootView.findViewById(R.id.tvGameSubTitle);
        this.gameScoreRatingBar = rootView.findViewById(R.id.gameScoreRatingBar);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2StyleStaggeredGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2StyleStaggeredGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only to produce layout params; addView below runs only if
        // attachToParent is set.
        View root = inflater.inflate(R.layout.cy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2StyleStaggeredGridBinding bind(@NonNull View rootView) {
        return new ItemGameListV2StyleStaggeredGridBinding(rootView);
    }
}
