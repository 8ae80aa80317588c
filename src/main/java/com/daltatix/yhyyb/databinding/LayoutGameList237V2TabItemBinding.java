/*
 * Holds a tab item layout's root view with its TextView label and a second View, both found by id
 * when the binding is built. Callers either inflate the layout through one of the three inflate
 * overloads, which all end in bind, or call bind on a tree they already have. The root is kept as
 * a plain View, so any root type is accepted.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/layout_game_list_237_v2_tab_item. */
public final class LayoutGameList237V2TabItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvTabItem;

    @NonNull
    public final View vTabItem;

    private LayoutGameList237V2TabItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvTabItem = rootView.findViewById(R.id.tvTabItem);
        this.vTabItem = rootView.findViewById(R.id.vTabItem);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameList237V2TabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGameList237V2TabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // This form attaches exactly when a parent is given. For example, inflate(inflater, tabs)
        // adds the new item to tabs, while inflate(inflater, null) returns it detached.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static LayoutGameList237V2TabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_game_list_237_v2_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameList237V2TabItemBinding bind(@NonNull View rootView) {
        return new LayoutGameList237V2TabItemBinding(rootView);
    }
}
