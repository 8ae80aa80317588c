/*
 * Wraps a page_splash view tree and exposes its two FrameLayouts and its Banner as fields, each
 * looked up once by id. Callers get an instance from inflate or bind, then use getRoot for the
 * view to show. This class has only the one-argument and three-argument inflate, so attaching to a
 * parent needs the explicit flag.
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
import com.youth.banner.Banner;

/** ViewBinding of layout/page_splash. */
public final class PageSplashBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout flLaunch;

    @NonNull
    public final FrameLayout flLaunch4Ad;

    @NonNull
    public final Banner banner;

    private PageSplashBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.flLaunch = rootView.findViewById(R.id.flLaunch);
        this.flLaunch4Ad = rootView.findViewById(R.id.flLaunch4Ad);
        this.banner = rootView.findViewById(R.id.banner);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that this call returns the inflated page root. The parent
        // only supplies layout params here, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.page_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageSplashBinding bind(@NonNull View rootView) {
        return new PageSplashBinding(rootView);
    }
}
