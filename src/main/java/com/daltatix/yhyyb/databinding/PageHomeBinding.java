/*
 * Wraps the page_home view tree, exposing its ViewPager2, HomeBottomTabView and an ImageView as
 * final fields resolved once by id. The inflate overloads narrow to the three-argument one, which
 * inflates, optionally attaches and hands the root to bind, the only creator of instances.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.HomeBottomTabView;

/** ViewBinding of layout/page_home. */
public final class PageHomeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ViewPager2 homeViewPager;

    @NonNull
    public final HomeBottomTabView homeBottomTabView;

    @NonNull
    public final ImageView ivCplTabGuide;

    private PageHomeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.homeViewPager = rootView.findViewById(R.id.homeViewPager);
        this.homeBottomTabView = rootView.findViewById(R.id.homeBottomTabView);
        this.ivCplTabGuide = rootView.findViewById(R.id.ivCplTabGuide);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Derives the attach flag from the parent: passing a ViewGroup attaches the new root to
        // it, and passing null leaves it detached.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the page root itself rather than the parent,
        // which is the view bind must receive.
        View root = inflater.inflate(R.layout.page_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageHomeBinding bind(@NonNull View rootView) {
        return new PageHomeBinding(rootView);
    }
}
