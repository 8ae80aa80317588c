/*
 * Binds the audit variant of the outside layout, exposing the root and one image view. The inflate
 * overloads inflate and call bind. bind wraps the root in a new instance that looks up the image
 * once.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_custom_outside_app_store_audit. */
public final class WanGameCustomOutsideAppStoreAuditBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivMore;

    /**
     * Searches the root's subtree for the image id and stores the result without a check.
     */
    private WanGameCustomOutsideAppStoreAuditBinding(View rootView) {
        this.rootView = rootView;
        this.ivMore = rootView.findViewById(R.id.ivMore);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameCustomOutsideAppStoreAuditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameCustomOutsideAppStoreAuditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with parent's layout params but detached. It is attached only by the addView
        // below, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.wan_game_custom_outside_app_store_audit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameCustomOutsideAppStoreAuditBinding bind(@NonNull View rootView) {
        return new WanGameCustomOutsideAppStoreAuditBinding(rootView);
    }
}
