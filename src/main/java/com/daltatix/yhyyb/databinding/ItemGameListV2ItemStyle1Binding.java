/*
 * Wraps one inflated item of item style 1 and holds references to its game icon, name and a second
 * image with its text, resolved once when the wrapper is built. A caller gets a wrapper by
 * inflate, which inflates the item detached, attaches it to the parent when asked and calls bind,
 * or by calling bind on a view it already has.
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

/** ViewBinding of layout/item_game_list_v2_item_style_1. */
public final class ItemGameListV2ItemStyle1Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final ImageView ivRedPacket;

    @NonNull
    public final TextView tvGameRedPacket;

    /**
     * Lookups run once here. A view with one of these ids but the wrong class makes the assignment
     * cast throw ClassCastException.
     */
    private ItemGameListV2ItemStyle1Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.ivRedPacket = rootView.findViewById(R.id.ivRedPacket);
        this.tvGameRedPacket = rootView.findViewById(R.id.tvGameRedPacket);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2ItemStyle1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2ItemStyle1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameListV2ItemStyle1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_game_list_v2_item_style_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is the one place that creates a wrapper, so an inflated view and a view supplied by
        // the caller get the same field lookups.
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2ItemStyle1Binding bind(@NonNull View rootView) {
        return new ItemGameListV2ItemStyle1Binding(rootView);
    }
}
