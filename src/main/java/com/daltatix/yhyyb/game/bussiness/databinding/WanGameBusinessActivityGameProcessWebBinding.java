/*
 * Binds a layout whose root is itself the FrameLayout container, so no child lookup is done and
 * both fields point to the same view. inflate creates the root without attaching it, attaches it
 * when asked, and hands it to bind.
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
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessActivityGameProcessWebBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    private WanGameBusinessActivityGameProcessWebBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessActivityGameProcessWebBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessActivityGameProcessWebBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_activity_game_process_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessActivityGameProcessWebBinding bind(@NonNull View rootView) {
        // Guards a null root with an explicit NullPointerException carrying a decoded message
        // instead of failing later on the cast.
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        // The root doubles as the container: if the layout root is not a FrameLayout, this cast
        // throws ClassCastException.
        FrameLayout container = (FrameLayout) rootView;
        return new WanGameBusinessActivityGameProcessWebBinding((FrameLayout) rootView, container);
    }
}
