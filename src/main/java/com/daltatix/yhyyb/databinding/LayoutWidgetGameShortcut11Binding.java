/*
 * Binds the shortcut layout to two typed fields, a logo image and a price text. Inflating through
 * inflate and wrapping an existing root through bind both end in the private constructor, which
 * resolves the two views once by id.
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

/** ViewBinding of layout/layout_widget_game_shortcut_11. */
public final class LayoutWidgetGameShortcut11Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView tvPrice;

    /**
     * ivLogo and tvPrice are searched for only beneath the rootView that is passed in, so that
     * root must be from this layout.
     */
    private LayoutWidgetGameShortcut11Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivLogo = rootView.findViewById(R.id.ivLogo);
        this.tvPrice = rootView.findViewById(R.id.tvPrice);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWidgetGameShortcut11Binding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no parent layout parameters, and the caller
        // decides later where to attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWidgetGameShortcut11Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned root is the inflated view itself. Attaching
        // happens in the explicit addView below.
        View root = inflater.inflate(R.layout.layout_widget_game_shortcut_11, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWidgetGameShortcut11Binding bind(@NonNull View rootView) {
        // This is the single path to the constructor, shared by both inflate overloads.
        return new LayoutWidgetGameShortcut11Binding(rootView);
    }
}
