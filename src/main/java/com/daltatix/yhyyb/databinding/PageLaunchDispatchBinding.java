/*
 * Wraps the page_launch_dispatch view tree; it exposes no child fields, only the root returned by
 * getRoot.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/page_launch_dispatch. */
public final class PageLaunchDispatchBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Only the root is stored and no child lookups run, so bind accepts any view and wraps it as
     * is.
     */
    private PageLaunchDispatchBinding(@NonNull View rootView) {
        this.rootView = rootView;

    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageLaunchDispatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageLaunchDispatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attaching happens through
        // addView when the flag is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.page_launch_dispatch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageLaunchDispatchBinding bind(@NonNull View rootView) {
        return new PageLaunchDispatchBinding(rootView);
    }
}
