/*
 * Binds an already inflated splash-loading tree, exposing its Banner and its LottieAnimationView,
 * both looked up by id in the private constructor. bind is the only way to create an instance, so
 * the caller inflates the layout and passes its root in.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;
import com.youth.banner.Banner;

/** ViewBinding of layout/layout_splash_loading. */
public final class LayoutSplashLoadingBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final LottieAnimationView laProgress;

    private LayoutSplashLoadingBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.banner = rootView.findViewById(R.id.banner);
        this.laProgress = rootView.findViewById(R.id.laProgress);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSplashLoadingBinding bind(@NonNull View rootView) {
        return new LayoutSplashLoadingBinding(rootView);
    }
}
