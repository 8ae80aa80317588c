/*
 * Binds the first variant of the loading layout. It exposes a constraint container and a frame
 * that sit alongside the game name, loading text, a second text and logo for the splash area, the
 * game icon and the custom progress bar. Instances come from the inflate overloads, which inflate
 * and then call bind, or from bind on an existing root. The constructor resolves all eight views
 * once, in declaration order, and the fields keep those references for the binding's lifetime.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.daltatix.yhyyb.game.bussiness.widget.SimpleHorizontalProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_layout_loading_motion_a. */
public final class WanGameBusinessLayoutLoadingMotionABinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ConstraintLayout clSplash4Ad;
    @NonNull
    public final FrameLayout flSplash4Ad;
    @NonNull
    public final TextView tvGameName;
    @NonNull
    public final TextView tvLoading;
    @NonNull
    public final TextView tvSplashAdName;
    @NonNull
    public final ImageView ivSplashAdLogo;
    @NonNull
    public final ImageView ivGameIcon;
    @NonNull
    public final SimpleHorizontalProgressBar progressBar;

    /**
     * Every lookup searches rootView's subtree. The results are assigned to typed fields without a
     * null check, so each view found must match its field's declared type.
     */
    private WanGameBusinessLayoutLoadingMotionABinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.clSplash4Ad = rootView.findViewById(R.id.clSplash4Ad);
        this.flSplash4Ad = rootView.findViewById(R.id.flSplash4Ad);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.tvLoading = rootView.findViewById(R.id.tvLoading);
        this.tvSplashAdName = rootView.findViewById(R.id.tvSplashAdName);
        this.ivSplashAdLogo = rootView.findViewById(R.id.ivSplashAdLogo);
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
        this.progressBar = rootView.findViewById(R.id.progressBar);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessLayoutLoadingMotionABinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessLayoutLoadingMotionABinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, using parent only for layout params. It is attached
        // manually when attachToParent is true, which makes a non-null parent a requirement in
        // that case.
        View root = inflater.inflate(R.layout.wan_game_business_layout_loading_motion_a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessLayoutLoadingMotionABinding bind(@NonNull View rootView) {
        // Wrapping does no inflation, so bind can attach this typed view set to any root that
        // holds these ids.
        return new WanGameBusinessLayoutLoadingMotionABinding(rootView);
    }
}
