/*
 * Binds layout item_game_list_show_activity_banner, whose only named child is the ImageView
 * ivBanner, found by id once in the private constructor. The inflate overloads chain into the
 * three-argument one, which inflates unattached, adds the root to the parent if asked, and passes
 * it to bind.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/item_game_list_show_activity_banner. */
public final class ItemGameListShowActivityBannerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivBanner;

    /**
     * The view with id ivBanner must be an ImageView under rootView, or the field is null or the
     * cast fails.
     */
    private ItemGameListShowActivityBannerBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivBanner = rootView.findViewById(R.id.ivBanner);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListShowActivityBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListShowActivityBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // A non-null parent means attach; a null parent means a detached root.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameListShowActivityBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root, not the parent.
        View root = inflater.inflate(R.layout.item_game_list_show_activity_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListShowActivityBannerBinding bind(@NonNull View rootView) {
        return new ItemGameListShowActivityBannerBinding(rootView);
    }
}
