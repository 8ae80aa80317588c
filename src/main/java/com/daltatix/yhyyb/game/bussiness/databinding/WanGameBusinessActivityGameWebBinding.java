/*
 * Binds the web-screen layout under a ConstraintLayout root, exposing an action bar of the
 * CommonActionBar view type, a FrameLayout fragment container and a Space. inflate produces the
 * root and calls bind. bind finds the three children in order and either builds the binding or
 * throws naming the first id it could not find.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.CommonActionBar;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessActivityGameWebBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as CommonActionBar, so the view with this id must be that class or a subclass, or the
     * cast in bind throws ClassCastException.
     */
    @NonNull
    public final CommonActionBar actionBar;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final Space topSpace;

    private WanGameBusinessActivityGameWebBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommonActionBar actionBar, @NonNull FrameLayout fragmentContainer,
            @NonNull Space topSpace) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.fragmentContainer = fragmentContainer;
        this.topSpace = topSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessActivityGameWebBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessActivityGameWebBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns this layout's root even when a parent is
        // given; the parent only supplies layout parameters until addView attaches the view.
        View root = inflater.inflate(R.layout.wan_game_business_activity_game_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessActivityGameWebBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        missingId: {
            id = R.id.action_bar;
            CommonActionBar actionBar = (CommonActionBar) rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // A missing top_space aborts binding just as a missing visible view does, even though
            // a Space draws nothing.
            id = R.id.top_space;
            Space topSpace = (Space) rootView.findViewById(id);
            if (topSpace == null) {
                break missingId;
            }

            return new WanGameBusinessActivityGameWebBinding((ConstraintLayout) rootView, actionBar,
                    fragmentContainer, topSpace);
        }
        // Reached only through a break, so id always holds the resource that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
