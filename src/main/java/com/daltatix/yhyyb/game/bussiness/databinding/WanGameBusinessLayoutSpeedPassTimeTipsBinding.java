/*
 * Binds the small time-tips layout, exposing its root and one text view for the time. Callers
 * inflate through the overloads, which delegate to bind, or bind an existing root directly. The
 * single lookup happens once in the constructor.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_layout_speed_pass_time_tips. */
public final class WanGameBusinessLayoutSpeedPassTimeTipsBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvTime;

    /**
     * The text view is found by searching rootView's subtree and stored unchecked.
     */
    private WanGameBusinessLayoutSpeedPassTimeTipsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvTime = rootView.findViewById(R.id.tvTime);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessLayoutSpeedPassTimeTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessLayoutSpeedPassTimeTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation borrows parent's layout params without attaching. The explicit addView runs
        // only when asked, so attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.wan_game_business_layout_speed_pass_time_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessLayoutSpeedPassTimeTipsBinding bind(@NonNull View rootView) {
        return new WanGameBusinessLayoutSpeedPassTimeTipsBinding(rootView);
    }
}
