/*
 * Holds the loading-screen layout's root plus its game name and loading texts, the custom
 * horizontal progress bar and the game icon. The inflate overloads create the view tree and pass
 * it to bind. bind wraps a root in a new instance that looks each child up once, so a caller can
 * update progress and texts through plain field access.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;
import com.daltatix.yhyyb.game.bussiness.widget.SimpleHorizontalProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_layout_loading. */
public final class WanGameBusinessLayoutLoadingBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvGameName;
    @NonNull
    public final TextView tvLoading;
    @NonNull
    public final SimpleHorizontalProgressBar progressBar;
    @NonNull
    public final ImageView ivGameIcon;

    /**
     * Each findViewById walks rootView's subtree. The progressBar result is assigned to the custom
     * bar type directly, so the view found under that id must be of that type.
     */
    private WanGameBusinessLayoutLoadingBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.tvLoading = rootView.findViewById(R.id.tvLoading);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent and no attach, so the root gets default
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater takes the root's layout params from parent but does not attach it.
        // Attaching happens only through the addView below.
        View root = inflater.inflate(R.layout.wan_game_business_layout_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessLayoutLoadingBinding bind(@NonNull View rootView) {
        return new WanGameBusinessLayoutLoadingBinding(rootView);
    }
}
