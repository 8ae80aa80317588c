/*
 * Gives typed access to the views of the classification page: a back button, a search area made of
 * a rounded background, icons and a tips text, a divider, a RecyclerView, a StatusLayout and a
 * ViewPager2. The three inflate overloads narrow down to the three-argument one. That one inflates
 * the layout without attaching it, adds it to the parent if asked, and then calls bind. bind
 * builds the binding, whose constructor resolves each view once by id and stores it in a final
 * field.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.widget.RoundColorView;
import com.daltatix.yhyyb.views.StatusLayout;

/** ViewBinding of layout/page_game_classification. */
public final class PageGameClassificationBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RoundColorView bgSearch;

    @NonNull
    public final ImageView ivGameClassification1;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final TextView tvSearchTips;

    @NonNull
    public final View vLine;

    @NonNull
    public final RecyclerView rvClassification;

    @NonNull
    public final StatusLayout statusLayout;

    @NonNull
    public final ViewPager2 vp2Classification;

    /**
     * rootView is kept exactly as given and returned by getRoot. The view fields are filled by id
     * lookups beneath it, in the order they are declared.
     */
    private PageGameClassificationBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.bgSearch = rootView.findViewById(R.id.bgSearch);
        this.ivGameClassification1 = rootView.findViewById(R.id.ivGameClassification1);
        this.ivSearch = rootView.findViewById(R.id.ivSearch);
        this.tvSearchTips = rootView.findViewById(R.id.tvSearchTips);
        this.vLine = rootView.findViewById(R.id.vLine);
        this.rvClassification = rootView.findViewById(R.id.rvClassification);
        this.statusLayout = rootView.findViewById(R.id.statusLayout);
        this.vp2Classification = rootView.findViewById(R.id.vp2Classification);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageGameClassificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent at all, so the root neither joins a hierarchy nor takes layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageGameClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attaches exactly when a parent is given. A non-null parent gives attachToParent true,
        // and null gives false, so this overload can never call addView on a null parent.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageGameClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching is wanted. The parent only
        // supplies layout parameters, and attaching is done explicitly below so that root stays
        // the inflated view rather than the parent.
        View root = inflater.inflate(R.layout.page_game_classification, parent, false);
        if (attachToParent) {
            // This needs a non-null parent whenever attachToParent is true. The new view is added
            // as the parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageGameClassificationBinding bind(@NonNull View rootView) {
        return new PageGameClassificationBinding(rootView);
    }
}
