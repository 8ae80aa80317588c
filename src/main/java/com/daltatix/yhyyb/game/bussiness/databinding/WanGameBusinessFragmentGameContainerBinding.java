/*
 * Binds the views of the wan_game_business_fragment_game_container layout to typed fields. inflate
 * builds the view tree from the layout resource, adds it to a parent only when asked, and hands
 * the root to bind. bind looks up five child views by id in a fixed order and builds the binding
 * only once all of them are found. The first lookup that comes back empty stops the search and
 * raises a NullPointerException whose message ends with that id's resource name. Callers then use
 * the public final fields for the containers, the loading view and the text view, and getRoot for
 * the FrameLayout root.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.daltatix.yhyyb.game.bussiness.widget.GameBusinessSplashAdLoadingView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessFragmentGameContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout webviewContainer;

    @NonNull
    public final FrameLayout feedAdContainer;

    @NonNull
    public final FrameLayout customModelContainer;

    @NonNull
    public final GameBusinessSplashAdLoadingView splashAdLoadingView;

    @NonNull
    public final TextView gameEnvironmentInfo;

    private WanGameBusinessFragmentGameContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout webviewContainer, @NonNull FrameLayout feedAdContainer, @NonNull FrameLayout customModelContainer, @NonNull GameBusinessSplashAdLoadingView splashAdLoadingView, @NonNull TextView gameEnvironmentInfo) {
        this.rootView = rootView;
        this.webviewContainer = webviewContainer;
        this.feedAdContainer = feedAdContainer;
        this.customModelContainer = customModelContainer;
        this.splashAdLoadingView = splashAdLoadingView;
        this.gameEnvironmentInfo = gameEnvironmentInfo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessFragmentGameContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params generated from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessFragmentGameContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false here so that parent still supplies the layout params while the add happens
        // below; when attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.wan_game_business_fragment_game_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessFragmentGameContainerBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Each failed lookup breaks out of this labeled block to the shared throw below, so
        // reaching the return inside it means all five views were found.
        missingId: {
            id = R.id.webviewContainer;
            FrameLayout webviewContainer = (FrameLayout) rootView.findViewById(id);
            if (webviewContainer == null) {
                break missingId;
            }

            id = R.id.feedAdContainer;
            FrameLayout feedAdContainer = (FrameLayout) rootView.findViewById(id);
            if (feedAdContainer == null) {
                break missingId;
            }

            id = R.id.customModelContainer;
            FrameLayout customModelContainer = (FrameLayout) rootView.findViewById(id);
            if (customModelContainer == null) {
                break missingId;
            }

            id = R.id.splashAdLoadingView;
            GameBusinessSplashAdLoadingView splashAdLoadingView = (GameBusinessSplashAdLoadingView) rootView.findViewById(id);
            if (splashAdLoadingView == null) {
                break missingId;
            }

            id = R.id.gameEnvironmentInfo;
            TextView gameEnvironmentInfo = (TextView) rootView.findViewById(id);
            if (gameEnvironmentInfo == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a root of any other type fails here with
            // ClassCastException.
            return new WanGameBusinessFragmentGameContainerBinding((FrameLayout) rootView, webviewContainer, feedAdContainer, customModelContainer, splashAdLoadingView, gameEnvironmentInfo);
        }
        // Reached only through a break, so id still names the failed lookup: if feedAdContainer is
        // absent, id is R.id.feedAdContainer and its full resource name ends the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
