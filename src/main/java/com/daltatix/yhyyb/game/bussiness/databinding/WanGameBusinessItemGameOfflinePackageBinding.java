/*
 * Wraps the wan_game_business_item_game_offline_package layout and exposes three text views and
 * the rvGameFileList RecyclerView. inflate builds the tree, attaches it to a parent only on
 * request, and passes the root to bind, which accepts any View. The constructor then finds each
 * child by id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_item_game_offline_package. */
public final class WanGameBusinessItemGameOfflinePackageBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvGameIdName;
    @NonNull
    public final TextView tvGameFolder;
    @NonNull
    public final TextView tvLastIndex;
    @NonNull
    public final RecyclerView rvGameFileList;

    private WanGameBusinessItemGameOfflinePackageBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvGameIdName = rootView.findViewById(R.id.tvGameIdName);
        this.tvGameFolder = rootView.findViewById(R.id.tvGameFolder);
        this.tvLastIndex = rootView.findViewById(R.id.tvLastIndex);
        // Only the view is found here; adapter and layout manager are left for the caller to set.
        this.rvGameFileList = rootView.findViewById(R.id.rvGameFileList);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessItemGameOfflinePackageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessItemGameOfflinePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_item_game_offline_package, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessItemGameOfflinePackageBinding bind(@NonNull View rootView) {
        // Accepts any View as root, without a cast.
        return new WanGameBusinessItemGameOfflinePackageBinding(rootView);
    }
}
