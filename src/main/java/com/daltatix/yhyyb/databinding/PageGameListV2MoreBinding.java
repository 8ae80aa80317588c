/*
 * Holds the back button, StatusLayout, category TabLayout and category ViewPager2 of the "more"
 * game list page, each resolved once by id in the constructor. The inflate overloads narrow to the
 * three-argument one. That one inflates without attaching, attaches only on request and then calls
 * bind, which is the single path to the constructor. Any link between tbCategory and vpCategory is
 * made by the owner, not by this class.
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
import com.daltatix.yhyyb.views.StatusLayout;
import com.google.android.material.tabs.TabLayout;

/** ViewBinding of layout/page_game_list_v2_more. */
public final class PageGameListV2MoreBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final StatusLayout statusLayout;

    @NonNull
    public final TabLayout tbCategory;

    @NonNull
    public final ViewPager2 vpCategory;

    /**
     * The four lookups run from rootView, and their results stay fixed for the life of the
     * binding.
     */
    private PageGameListV2MoreBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.statusLayout = rootView.findViewById(R.id.statusLayout);
        this.tbCategory = rootView.findViewById(R.id.tbCategory);
        this.vpCategory = rootView.findViewById(R.id.vpCategory);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageGameListV2MoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the layout file are not applied until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageGameListV2MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The attach flag is derived from whether a parent exists: parent != null gives true, and
        // null gives false.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageGameListV2MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters, because
        // attachToRoot is false.
        View root = inflater.inflate(R.layout.page_game_list_v2_more, parent, false);
        if (attachToParent) {
            // Adds the inflated root to the parent only when asked. With a null parent this line
            // would throw, so callers passing true must supply a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageGameListV2MoreBinding bind(@NonNull View rootView) {
        // Wraps rootView without inflating. rootView must contain the ids ivBack, statusLayout,
        // tbCategory and vpCategory.
        return new PageGameListV2MoreBinding(rootView);
    }
}
