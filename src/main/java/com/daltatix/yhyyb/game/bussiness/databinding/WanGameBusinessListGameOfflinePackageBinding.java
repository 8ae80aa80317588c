/*
 * Binds the offline-package list layout, whose root is a FrameLayout holding a RecyclerView. The
 * inflate overloads inflate and delegate to bind. bind casts the root to FrameLayout before
 * constructing, so getRoot can return the concrete type. The list is looked up once and stays
 * available through the field.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_list_game_offline_package. */
public final class WanGameBusinessListGameOfflinePackageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView rvList;

    /**
     * The RecyclerView is resolved once here, by searching the frame's subtree, and is stored
     * without a check.
     */
    private WanGameBusinessListGameOfflinePackageBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.rvList = rootView.findViewById(R.id.rvList);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessListGameOfflinePackageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessListGameOfflinePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created detached, with layout params taken from parent, and is added to
        // parent only below, when requested.
        View root = inflater.inflate(R.layout.wan_game_business_list_game_offline_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessListGameOfflinePackageBinding bind(@NonNull View rootView) {
        // The cast requires the supplied root to be a FrameLayout. Any other view class raises
        // ClassCastException before the constructor runs.
        return new WanGameBusinessListGameOfflinePackageBinding((FrameLayout) rootView);
    }
}
