/*
 * Wraps the page_outside_jump_game view tree, exposing its eleven child views, a mix of platform,
 * library and app widgets, as final typed fields. The private constructor resolves each by id once
 * and is called only from bind. The inflate overloads inflate the layout, attach it to a parent
 * when asked and then bind, and getRoot hands back the view bind received.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.SpeedPassEnterView;
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsFloatingActionButton;
import com.daltatix.yhyyb.home.widget.GradientColorView;
import com.daltatix.yhyyb.home.widget.RoundColorView;
import com.daltatix.yhyyb.views.StatusLayout;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

/** ViewBinding of layout/page_outside_jump_game. */
public final class PageOutsideJumpGameBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GradientColorView ivHeaderBg;

    @NonNull
    public final RoundColorView bgSearch;

    @NonNull
    public final ImageView ivMineGuilds;

    @NonNull
    public final ImageView ivPersonRankEnter;

    @NonNull
    public final Banner searchBanner;

    @NonNull
    public final TabLayout tbClassification;

    @NonNull
    public final StatusLayout statusLayout;

    @NonNull
    public final ViewPager2 vp2Classification;

    @NonNull
    public final FrameLayout flDialogContainer;

    @NonNull
    public final GuildsFloatingActionButton guildsFloatingActionButton;

    @NonNull
    public final SpeedPassEnterView speedPassEnterView;

    /**
     * All eleven lookups run here in sequence. They do not depend on each other, so their order
     * has no effect, and each field keeps the reference found at this point.
     */
    private PageOutsideJumpGameBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivHeaderBg = rootView.findViewById(R.id.ivHeaderBg);
        this.bgSearch = rootView.findViewById(R.id.bgSearch);
        this.ivMineGuilds = rootView.findViewById(R.id.ivMineGuilds);
        this.ivPersonRankEnter = rootView.findViewById(R.id.ivPersonRankEnter);
        // searchBanner is typed as com.youth.banner.Banner and tbClassification as the material
        // TabLayout, so code using these fields works against those library APIs.
        this.searchBanner = rootView.findViewById(R.id.searchBanner);
        this.tbClassification = rootView.findViewById(R.id.tbClassification);
        this.statusLayout = rootView.findViewById(R.id.statusLayout);
        this.vp2Classification = rootView.findViewById(R.id.vp2Classification);
        this.flDialogContainer = rootView.findViewById(R.id.flDialogContainer);
        this.guildsFloatingActionButton = rootView.findViewById(R.id.guildsFloatingActionButton);
        this.speedPassEnterView = rootView.findViewById(R.id.speedPassEnterView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The two-argument form attaches exactly when a parent is supplied.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageOutsideJumpGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is done with attachToRoot false, so the returned view is the page root and the
        // parent, if any, only supplies layout params. The addView below then attaches it, which
        // needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.page_outside_jump_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageOutsideJumpGameBinding bind(@NonNull View rootView) {
        return new PageOutsideJumpGameBinding(rootView);
    }
}
