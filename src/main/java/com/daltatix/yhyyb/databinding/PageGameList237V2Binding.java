/*
 * Exposes the seventeen views of the page_game_list_237_v2 layout as final typed fields. These
 * include gradient backgrounds, an AppBarLayout with title images and a search area, a TabLayout,
 * a header RecyclerView and a main RecyclerView, a StatusLayout, a SmartRefreshLayout and several
 * custom entry views. The constructor is the only place where ids are resolved. The inflate
 * overloads reduce to the three-argument form, which inflates, attaches if asked and then passes
 * the root to bind. After construction the binding contains no logic, so the owner of the binding
 * sets up the behaviour of all these views.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.game.bussiness.widget.GameAdFreeTimeTips;
import com.daltatix.yhyyb.home.SpeedPassEnterView;
import com.daltatix.yhyyb.home.WelfareCenterEnterView;
import com.daltatix.yhyyb.home.widget.GradientColorView;
import com.daltatix.yhyyb.home.widget.RoundColorView;
import com.daltatix.yhyyb.views.StatusLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/** ViewBinding of layout/page_game_list_237_v2. */
public final class PageGameList237V2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GradientColorView bgGradientView;

    @NonNull
    public final GradientColorView bgGradientView2;

    @NonNull
    public final GameAdFreeTimeTips adFreeTimeTips;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView gameTitleImg;

    @NonNull
    public final ImageView gameTitleImg2;

    @NonNull
    public final RoundColorView bgSearch;

    @NonNull
    public final ImageView ivSearch;

    /**
     * This Banner comes from the com.youth.banner library. The binding only stores the reference,
     * and any adapter or data for it is supplied by the owner.
     */
    @NonNull
    public final Banner searchBanner;

    @NonNull
    public final View vLine;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RecyclerView gameRecyclerHeader;

    @NonNull
    public final RecyclerView gameRecyclerView;

    @NonNull
    public final StatusLayout statusLayout;

    /**
     * Although it is named swipeRefreshLayout, its type is the SmartRefreshLayout from
     * com.scwang.smart.refresh, not the androidx SwipeRefreshLayout used in PageGameListBinding.
     */
    @NonNull
    public final SmartRefreshLayout swipeRefreshLayout;

    @NonNull
    public final SpeedPassEnterView speedPassEnterView;

    @NonNull
    public final WelfareCenterEnterView welfareCenterEnterView;

    /**
     * Each id is resolved with findViewById from rootView. The field types come from the generic
     * return of findViewById, so an id that belongs to a different view class in the layout fails
     * with a ClassCastException here.
     */
    private PageGameList237V2Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.bgGradientView = rootView.findViewById(R.id.bgGradientView);
        this.bgGradientView2 = rootView.findViewById(R.id.bgGradientView2);
        this.adFreeTimeTips = rootView.findViewById(R.id.adFreeTimeTips);
        this.appBarLayout = rootView.findViewById(R.id.appBarLayout);
        this.gameTitleImg = rootView.findViewById(R.id.gameTitleImg);
        this.gameTitleImg2 = rootView.findViewById(R.id.gameTitleImg2);
        this.bgSearch = rootView.findViewById(R.id.bgSearch);
        this.ivSearch = rootView.findViewById(R.id.ivSearch);
        this.searchBanner = rootView.findViewById(R.id.searchBanner);
        this.vLine = rootView.findViewById(R.id.vLine);
        this.tabLayout = rootView.findViewById(R.id.tabLayout);
        this.gameRecyclerHeader = rootView.findViewById(R.id.gameRecyclerHeader);
        this.gameRecyclerView = rootView.findViewById(R.id.gameRecyclerView);
        this.statusLayout = rootView.findViewById(R.id.statusLayout);
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        this.speedPassEnterView = rootView.findViewById(R.id.speedPassEnterView);
        this.welfareCenterEnterView = rootView.findViewById(R.id.welfareCenterEnterView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageGameList237V2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, which is the same as calling the
        // three-argument form with null and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageGameList237V2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attaches only when a parent is supplied, so a null parent yields a detached root instead
        // of a failing addView call.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageGameList237V2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from returning the parent. The parent still shapes the
        // root's layout parameters when it is non-null.
        View root = inflater.inflate(R.layout.page_game_list_237_v2, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageGameList237V2Binding bind(@NonNull View rootView) {
        // bind is the single path into the private constructor, used both by inflate and by
        // callers that already have a root.
        return new PageGameList237V2Binding(rootView);
    }
}
