/*
 * Wraps a search-banner layout whose root is itself a TextView and which has no child fields.
 * Inflate produces the root and passes it to bind, which casts it to TextView and stores it.
 * getRoot returns that TextView directly, narrowing the interface's View return type.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/item_game_search_banner. */
public final class ItemGameSearchBannerBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemGameSearchBannerBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    /**
     * The covariant return type lets callers set text on the root without casting.
     */
    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameSearchBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameSearchBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameSearchBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_game_search_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameSearchBannerBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the given view is not a TextView, so bind only accepts
        // roots of this layout's type.
        return new ItemGameSearchBannerBinding((TextView) rootView);
    }
}
