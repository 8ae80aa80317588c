/*
 * Holds one recommended-game row for search, exposing a game icon, a game name and a tvNum text
 * view. All inflate overloads lead to the three-argument one, which inflates, attaches only on
 * request, and calls bind. The constructor then resolves the three children by id once, so callers
 * can fill them without further lookups.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/item_game_search_recommend. */
public final class ItemGameSearchRecommendBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvNum;

    private ItemGameSearchRecommendBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        // This field is stored as a TextView, so the view with this id must be a TextView or a
        // subclass.
        this.tvNum = rootView.findViewById(R.id.tvNum);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameSearchRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The attach flag follows the parent: a non-null parent attaches the row, and null leaves
        // it detached.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameSearchRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_game_search_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameSearchRecommendBinding bind(@NonNull View rootView) {
        return new ItemGameSearchRecommendBinding(rootView);
    }
}
