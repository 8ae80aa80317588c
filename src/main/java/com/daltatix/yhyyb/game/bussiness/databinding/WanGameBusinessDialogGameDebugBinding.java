/*
 * Gives typed access to four TextViews of a dialog layout: tvMPCrash, tvMPCrashWithNewPage,
 * tvGPCrash and tvX5Debug. The private constructor calls findViewById for each id and stores the
 * results; bind only wraps the view it is given. The root stays a plain View with no cast.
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

/** ViewBinding of layout/wan_game_business_dialog_game_debug. */
public final class WanGameBusinessDialogGameDebugBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvMPCrash;
    @NonNull
    public final TextView tvMPCrashWithNewPage;
    @NonNull
    public final TextView tvGPCrash;
    @NonNull
    public final TextView tvX5Debug;

    /**
     * No lookup result is checked, so an id absent from the tree leaves its field null and nothing
     * is thrown.
     */
    private WanGameBusinessDialogGameDebugBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvMPCrash = rootView.findViewById(R.id.tvMPCrash);
        this.tvMPCrashWithNewPage = rootView.findViewById(R.id.tvMPCrashWithNewPage);
        this.tvGPCrash = rootView.findViewById(R.id.tvGPCrash);
        this.tvX5Debug = rootView.findViewById(R.id.tvX5Debug);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogGameDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogGameDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with false so that root is the layout's own top view, not the parent.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_game_debug, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogGameDebugBinding bind(@NonNull View rootView) {
        // Each call creates a new instance, and the constructor repeats all four lookups.
        return new WanGameBusinessDialogGameDebugBinding(rootView);
    }
}
