/*
 * Holds the message text and retry text of the layout_common_page_empty layout. The inflate
 * overloads inflate that layout, optionally add it to a parent, and return the holder built by
 * bind; the constructor looks up both texts by id once.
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

/** ViewBinding of layout/layout_common_page_empty. */
public final class LayoutCommonPageEmptyBinding implements ViewBinding {
    /**
     * Top view of the inflated layout; both fields are found beneath it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView statusEmptyMessage;

    @NonNull
    public final TextView statusEmptyRetry;

    /**
     * The ids use underscores (status_empty_message, status_empty_retry) while the fields use
     * camel case; the lookup depends only on the ids.
     */
    private LayoutCommonPageEmptyBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.statusEmptyMessage = rootView.findViewById(R.id.status_empty_message);
        this.statusEmptyRetry = rootView.findViewById(R.id.status_empty_retry);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCommonPageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCommonPageEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root, and a parent, if any, only supplies layout
        // params.
        View root = inflater.inflate(R.layout.layout_common_page_empty, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null so the root can be added.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCommonPageEmptyBinding bind(@NonNull View rootView) {
        // Wraps an already inflated view in a new holder.
        return new LayoutCommonPageEmptyBinding(rootView);
    }
}
