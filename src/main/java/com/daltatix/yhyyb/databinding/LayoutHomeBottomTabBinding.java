/*
 * Binds a bottom tab layout holding an icon ImageView and a TextView label, each found by id once
 * when the binding is made. The inflate overloads build the view and optionally attach it, then
 * call bind. bind only wraps the tree and does no inflating itself.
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
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/layout_home_bottom_tab. */
public final class LayoutHomeBottomTabBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView tabImg;

    @NonNull
    public final TextView tabText;

    private LayoutHomeBottomTabBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The field tabImg reads the resource id tab_img, while tabText matches its id exactly.
        // Renaming either id in the layout breaks these R.id references at compile time.
        this.tabImg = rootView.findViewById(R.id.tab_img);
        this.tabText = rootView.findViewById(R.id.tabText);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeBottomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static LayoutHomeBottomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_home_bottom_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeBottomTabBinding bind(@NonNull View rootView) {
        return new LayoutHomeBottomTabBinding(rootView);
    }
}
