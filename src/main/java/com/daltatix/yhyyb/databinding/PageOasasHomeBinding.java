/*
 * Wraps the page_oasas_home view tree, exposing an ImageView and a RecyclerView as final fields
 * that the private constructor looks up by id once. The no-parent inflate and the three-argument
 * inflate both end in bind, the single place a binding is created.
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

/** ViewBinding of layout/page_oasas_home. */
public final class PageOasasHomeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final RecyclerView rvGameList;

    private PageOasasHomeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivSetting = rootView.findViewById(R.id.ivSetting);
        this.rvGameList = rootView.findViewById(R.id.rvGameList);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageOasasHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, giving a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageOasasHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches on its own; the root is added to parent only when
        // attachToParent is true, so that case needs a non-null parent.
        View root = inflater.inflate(R.layout.page_oasas_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageOasasHomeBinding bind(@NonNull View rootView) {
        return new PageOasasHomeBinding(rootView);
    }
}
