/*
 * Wraps the wan_game_business_item_game_offline_file layout and exposes three text views,
 * tvFlieName, tvFileSize and tvFileChildCount. inflate builds the tree and calls bind, which takes
 * any View as the root and lets the constructor look up the children by id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_item_game_offline_file. */
public final class WanGameBusinessItemGameOfflineFileBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvFlieName;
    @NonNull
    public final TextView tvFileSize;
    @NonNull
    public final TextView tvFileChildCount;

    private WanGameBusinessItemGameOfflineFileBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each field is set once, here, from findViewById on rootView, which also checks rootView
        // itself before its descendants.
        this.tvFlieName = rootView.findViewById(R.id.tvFlieName);
        this.tvFileSize = rootView.findViewById(R.id.tvFileSize);
        this.tvFileChildCount = rootView.findViewById(R.id.tvFileChildCount);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessItemGameOfflineFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessItemGameOfflineFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_item_game_offline_file, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessItemGameOfflineFileBinding bind(@NonNull View rootView) {
        // No cast is made, so the root may be any View type.
        return new WanGameBusinessItemGameOfflineFileBinding(rootView);
    }
}
