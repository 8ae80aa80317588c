/*
 * Binds a small entry layout exposing one ImageView, ivOpen, which the constructor finds by id
 * under the root. The inflate overloads create the view from the layout resource, attach it to a
 * parent only on request and then call bind. bind is the sole caller of the private constructor.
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

/** ViewBinding of layout/layout_speed_pass_enter_ui. */
public final class LayoutSpeedPassEnterUiBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivOpen;

    private LayoutSpeedPassEnterUiBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivOpen = rootView.findViewById(R.id.ivOpen);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSpeedPassEnterUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSpeedPassEnterUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Here a non-null parent both supplies layout params and triggers attachment. To get the
        // params without attaching, use the three-argument form with false.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static LayoutSpeedPassEnterUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_speed_pass_enter_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSpeedPassEnterUiBinding bind(@NonNull View rootView) {
        return new LayoutSpeedPassEnterUiBinding(rootView);
    }
}
