/*
 * Binds the icon and info text of the item_outside_jump_banner layout. Callers create it through
 * an inflate overload, which inflates the layout and optionally attaches it to a parent, or
 * through bind on a view that is already inflated, and the constructor then looks up both views
 * once.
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

/** ViewBinding of layout/item_outside_jump_banner. */
public final class ItemOutsideJumpBannerBinding implements ViewBinding {
    /**
     * Root view of the item, returned by getRoot.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvInfo;

    /**
     * Both lookups search only this root's tree, so the fields belong to this item.
     */
    private ItemOutsideJumpBannerBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivIcon = rootView.findViewById(R.id.ivIcon);
        this.tvInfo = rootView.findViewById(R.id.tvInfo);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOutsideJumpBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOutsideJumpBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // A non-null parent turns attaching on; null turns it off.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemOutsideJumpBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false passed here the inflater returns the item root, and the parent only supplies
        // its layout params.
        View root = inflater.inflate(R.layout.item_outside_jump_banner, parent, false);
        if (attachToParent) {
            // Appends the new root as the parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOutsideJumpBannerBinding bind(@NonNull View rootView) {
        // A new holder is made on each call.
        return new ItemOutsideJumpBannerBinding(rootView);
    }
}
