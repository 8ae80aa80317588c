/*
 * Binds page_tiktok and exposes a StatusLayout, a ViewPager2 and a Lottie animation view as
 * fields, each resolved once by id in the constructor. All inflate overloads end in bind, which
 * wraps the root without further checks. The two-argument overload derives the attach flag from
 * whether a parent was passed.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.views.StatusLayout;

/** ViewBinding of layout/page_tiktok. */
public final class PageTiktokBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final StatusLayout statusLayout;

    @NonNull
    public final ViewPager2 vpTiktok;

    @NonNull
    public final LottieAnimationView laGuide;

    private PageTiktokBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.statusLayout = rootView.findViewById(R.id.statusLayout);
        this.vpTiktok = rootView.findViewById(R.id.vpTiktok);
        this.laGuide = rootView.findViewById(R.id.laGuide);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageTiktokBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageTiktokBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // A null parent yields attachToParent false, so this path never calls addView on null.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageTiktokBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_tiktok, parent, false);
        // The view is added after inflation rather than through attachToRoot, which keeps root
        // pointing at the page that bind searches.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageTiktokBinding bind(@NonNull View rootView) {
        return new PageTiktokBinding(rootView);
    }
}
