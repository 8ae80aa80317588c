/*
 * Gives typed access to a RecyclerView, rvSideBar, and a TextView, tvExitGame, in a layout rooted
 * in a ConstraintLayout. inflate hands the tree to bind, which finds both ids or throws naming the
 * first one absent, then builds the binding.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessEnhancedRedpacketSiderbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The binding sets no adapter or layout manager, so the RecyclerView shows no items until a
     * caller sets both.
     */
    @NonNull
    public final RecyclerView rvSideBar;

    @NonNull
    public final TextView tvExitGame;

    private WanGameBusinessEnhancedRedpacketSiderbarBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvSideBar, @NonNull TextView tvExitGame) {
        this.rootView = rootView;
        this.rvSideBar = rvSideBar;
        this.tvExitGame = tvExitGame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no parent to derive layout params from.
     */
    @NonNull
    public static WanGameBusinessEnhancedRedpacketSiderbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessEnhancedRedpacketSiderbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens in addView below, only when attachToParent is true, and then parent
        // must be non-null.
        View root = inflater.inflate(R.layout.wan_game_business_enhanced_redpacket_siderbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessEnhancedRedpacketSiderbarBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // If rvSideBar is absent, id holds R.id.rvSideBar and tvExitGame is never looked up.
        missingId: {
            id = R.id.rvSideBar;
            RecyclerView rvSideBar = (RecyclerView) rootView.findViewById(id);
            if (rvSideBar == null) {
                break missingId;
            }

            id = R.id.tvExitGame;
            TextView tvExitGame = (TextView) rootView.findViewById(id);
            if (tvExitGame == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new WanGameBusinessEnhancedRedpacketSiderbarBinding((ConstraintLayout) rootView, rvSideBar, tvExitGame);
        }
        // The message ends with the resource name, of the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
