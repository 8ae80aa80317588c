/*
 * Gives typed access to five ImageViews of a floating action button layout: actionButton,
 * actionMenu and three numbered sub-buttons. The private constructor resolves each one by id from
 * the root passed to bind. The inflate overloads feed bind after inflating the layout resource,
 * and add the result to a parent only when asked.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/layout_guilds_floating_action_button. */
public final class LayoutGuildsFloatingActionButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView actionButton;

    @NonNull
    public final ImageView actionMenu;

    @NonNull
    public final ImageView subActionButton1;

    @NonNull
    public final ImageView subActionButton2;

    @NonNull
    public final ImageView subActionButton3;

    /**
     * The five lookups are independent and each walks the subtree from rootView, so their order
     * does not matter. A missing id affects only its own field.
     */
    private LayoutGuildsFloatingActionButtonBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.actionButton = rootView.findViewById(R.id.actionButton);
        this.actionMenu = rootView.findViewById(R.id.actionMenu);
        this.subActionButton1 = rootView.findViewById(R.id.subActionButton1);
        this.subActionButton2 = rootView.findViewById(R.id.subActionButton2);
        this.subActionButton3 = rootView.findViewById(R.id.subActionButton3);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGuildsFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGuildsFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent != null sets the attach flag. A container argument means the new layout is added
        // to it; null means it is returned unattached.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static LayoutGuildsFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_guilds_floating_action_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGuildsFloatingActionButtonBinding bind(@NonNull View rootView) {
        return new LayoutGuildsFloatingActionButtonBinding(rootView);
    }
}
