/*
 * Binds the fullscreen classification layout, which exposes a single FrameLayout named container
 * besides its root. The inflate overloads all lead to the three-argument version. That version
 * inflates the layout detached, adds it to the parent when asked, and then hands the root to bind,
 * which builds the binding.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/page_game_classification_fullscreen. */
public final class PageGameClassificationFullscreenBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout container;

    private PageGameClassificationFullscreenBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // container is looked up once here, and the binding keeps no other state besides this
        // reference and the root.
        this.container = rootView.findViewById(R.id.container);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageGameClassificationFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageGameClassificationFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // For example, inflate(inflater, group) behaves like inflate(inflater, group, true), while
        // inflate(inflater, null) behaves like the one-argument form.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageGameClassificationFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_game_classification_fullscreen, parent, false);
        if (attachToParent) {
            // Adds root as the parent's last child, using the layout parameters the inflater
            // already built from that same parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageGameClassificationFullscreenBinding bind(@NonNull View rootView) {
        return new PageGameClassificationFullscreenBinding(rootView);
    }
}
