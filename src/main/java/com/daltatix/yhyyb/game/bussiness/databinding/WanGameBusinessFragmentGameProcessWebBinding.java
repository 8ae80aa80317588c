/*
 * Wraps the wan_game_business_fragment_game_process_web layout, whose root must be a FrameLayout,
 * and exposes its one container child. inflate builds the tree and passes the root to bind, which
 * casts it and lets the constructor find the container by id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_fragment_game_process_web. */
public final class WanGameBusinessFragmentGameProcessWebBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout container;

    private WanGameBusinessFragmentGameProcessWebBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Looked up once, at construction; findViewById searches rootView itself and then its
        // descendants.
        this.container = rootView.findViewById(R.id.container);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessFragmentGameProcessWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessFragmentGameProcessWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_fragment_game_process_web, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessFragmentGameProcessWebBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout fails this cast with ClassCastException.
        return new WanGameBusinessFragmentGameProcessWebBinding((FrameLayout) rootView);
    }
}
