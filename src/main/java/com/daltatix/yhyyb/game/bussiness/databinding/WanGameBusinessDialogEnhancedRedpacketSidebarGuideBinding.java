/*
 * Gives typed access to a single ImageView, ivEnter, under a ConstraintLayout root. Both inflate
 * overloads end in bind, which either finds ivEnter and returns a new binding or throws a
 * NullPointerException carrying the resource name of ivEnter's id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivEnter;

    /**
     * Only bind calls this, after ivEnter has been found.
     */
    private WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEnter) {
        this.rootView = rootView;
        this.ivEnter = ivEnter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with false and attached by hand, so root is the layout's top view
        // rather than the parent.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_sidebar_guide, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // With only one lookup, id is always R.id.ivEnter whenever the throw below is reached.
        missingId: {
            id = R.id.ivEnter;
            ImageView ivEnter = (ImageView) rootView.findViewById(id);
            if (ivEnter == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding((ConstraintLayout) rootView, ivEnter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
