/*
 * Wraps an inflated page_game_splash tree, holding four FrameLayout children and a
 * SplashLoadingView as final typed fields. Every inflate variant funnels into bind, which calls
 * the private constructor to resolve each child by id once. getRoot then returns the view that was
 * passed in.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.splash.SplashLoadingView;

/** ViewBinding of layout/page_game_splash. */
public final class PageGameSplashBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout flLaunch;

    @NonNull
    public final FrameLayout flPreLoad;

    @NonNull
    public final FrameLayout flNormal;

    @NonNull
    public final FrameLayout flGameContainer;

    @NonNull
    public final SplashLoadingView splashNormalLoading;

    private PageGameSplashBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.flLaunch = rootView.findViewById(R.id.flLaunch);
        this.flPreLoad = rootView.findViewById(R.id.flPreLoad);
        this.flNormal = rootView.findViewById(R.id.flNormal);
        this.flGameContainer = rootView.findViewById(R.id.flGameContainer);
        this.splashNormalLoading = rootView.findViewById(R.id.splashNormalLoading);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageGameSplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the returned root has no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageGameSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can still build layout
        // params from it, while attaching is left to the explicit addView below. A true flag
        // therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.page_game_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageGameSplashBinding bind(@NonNull View rootView) {
        return new PageGameSplashBinding(rootView);
    }
}
