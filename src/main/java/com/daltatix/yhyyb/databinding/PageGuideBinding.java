/*
 * Wraps the page_guide view tree, exposing its pager, indicator, image, text and plain View
 * children as final fields, each looked up once by id in the private constructor. Callers inflate
 * through the static methods or bind an existing root, and bind is the one place instances are
 * created.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.guide.GuideIndicatorView;

/** ViewBinding of layout/page_guide. */
public final class PageGuideBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ViewPager2 guideViewPager;

    @NonNull
    public final GuideIndicatorView guideIndicator;

    @NonNull
    public final ImageView guideAgreeImg;

    @NonNull
    public final TextView guideAgreePreText;

    @NonNull
    public final TextView guideAgreeText;

    @NonNull
    public final View guideWxLogin;

    /**
     * Fields are final and set only here, so a binding always reflects the children found at
     * construction time, even if the tree changes later.
     */
    private PageGuideBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.guideViewPager = rootView.findViewById(R.id.guideViewPager);
        this.guideIndicator = rootView.findViewById(R.id.guideIndicator);
        this.guideAgreeImg = rootView.findViewById(R.id.guideAgreeImg);
        this.guideAgreePreText = rootView.findViewById(R.id.guideAgreePreText);
        this.guideAgreeText = rootView.findViewById(R.id.guideAgreeText);
        this.guideWxLogin = rootView.findViewById(R.id.guideWxLogin);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation and attachment are split: the parent only supplies layout params during
        // inflate, and addView attaches the root afterwards when the flag is true. That case
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.page_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageGuideBinding bind(@NonNull View rootView) {
        return new PageGuideBinding(rootView);
    }
}
