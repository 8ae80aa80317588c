/*
 * Binds view_guide_item, whose only bound view is the ImageView guideItemImage0, resolved once by
 * id. Each inflate or bind call creates a new binding, so binding the same root twice gives two
 * wrappers over the same views.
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

/** ViewBinding of layout/view_guide_item. */
public final class ViewGuideItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView guideItemImage0;

    private ViewGuideItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.guideItemImage0 = rootView.findViewById(R.id.guideItemImage0);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGuideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets it build layout params for the item,
        // while the return value stays the item's own root.
        View root = inflater.inflate(R.layout.view_guide_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGuideItemBinding bind(@NonNull View rootView) {
        return new ViewGuideItemBinding(rootView);
    }
}
