package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.TextView;
import com.daltatix.yhyyb.game.bussiness.widget.GameBusinessSplashAdLoadingView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_fragment_game_container. */
public final class WanGameBusinessFragmentGameContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout webviewContainer;
    @NonNull
    public final FrameLayout customModelContainer;
    @NonNull
    public final FrameLayout feedAdContainer;
    @NonNull
    public final TextView gameEnvironmentInfo;
    @NonNull
    public final GameBusinessSplashAdLoadingView splashAdLoadingView;

    private WanGameBusinessFragmentGameContainerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.webviewContainer = rootView.findViewById(R.id.webview_container);
        this.customModelContainer = rootView.findViewById(R.id.customModelContainer);
        this.feedAdContainer = rootView.findViewById(R.id.feed_ad_container);
        this.gameEnvironmentInfo = rootView.findViewById(R.id.gameEnvironmentInfo);
        this.splashAdLoadingView = rootView.findViewById(R.id.splashAdLoadingView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessFragmentGameContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessFragmentGameContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_fragment_game_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessFragmentGameContainerBinding bind(@NonNull View rootView) {
        return new WanGameBusinessFragmentGameContainerBinding((FrameLayout) rootView);
    }
}
