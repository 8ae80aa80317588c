/*
 * Binds the motion-based loading layout, exposing the motion container, a frame for the splash
 * area, the custom progress bar, three text views and the game icon. The inflate overloads inflate
 * the layout and delegate to bind. bind can also wrap a root inflated elsewhere. All seven child
 * lookups run once in the constructor, so callers reach the views, including the motion container
 * that drives transitions, through fields rather than repeated searches.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import com.daltatix.yhyyb.game.bussiness.widget.SimpleHorizontalProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_layout_loading_motion. */
public final class WanGameBusinessLayoutLoadingMotionBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final FrameLayout flSplash4Ad;
    @NonNull
    public final SimpleHorizontalProgressBar progressBar;
    @NonNull
    public final TextView tvGameName;
    @NonNull
    public final TextView tvLoading;
    @NonNull
    public final TextView appropriateAgeTips;
    @NonNull
    public final ImageView ivGameIcon;

    /**
     * findViewById searches rootView and its descendants. Each result is stored as returned, and
     * the typed assignment means the view under motionLayout must be a MotionLayout.
     */
    private WanGameBusinessLayoutLoadingMotionBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.motionLayout = rootView.findViewById(R.id.motionLayout);
        this.flSplash4Ad = rootView.findViewById(R.id.flSplash4Ad);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.tvLoading = rootView.findViewById(R.id.tvLoading);
        this.appropriateAgeTips = rootView.findViewById(R.id.appropriateAgeTips);
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessLayoutLoadingMotionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root's layout params are whatever the
        // inflater produces without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessLayoutLoadingMotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation takes params from parent without attaching the root. The addView below
        // attaches it only on request, so a true flag needs a real parent.
        View root = inflater.inflate(R.layout.wan_game_business_layout_loading_motion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessLayoutLoadingMotionBinding bind(@NonNull View rootView) {
        return new WanGameBusinessLayoutLoadingMotionBinding(rootView);
    }
}
