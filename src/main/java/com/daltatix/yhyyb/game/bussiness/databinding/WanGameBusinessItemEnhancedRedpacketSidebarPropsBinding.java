/*
 * Binds the wan_game_business_item_enhanced_redpacket_sidebar_props layout, with a
 * ConstraintLayout root, to ivProps, tvNum and tvPropsTag. inflate builds the tree, adds it to a
 * parent only on request, and calls bind. bind finds the three children by id in that order and
 * builds the binding only once all are found. The first one missing ends the lookup with a
 * NullPointerException that names its id.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivProps;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvPropsTag;

    private WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProps, @NonNull TextView tvNum, @NonNull TextView tvPropsTag) {
        this.rootView = rootView;
        this.ivProps = ivProps;
        this.tvNum = tvNum;
        this.tvPropsTag = tvPropsTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so parent only supplies layout params; if attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.wan_game_business_item_enhanced_redpacket_sidebar_props, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Breaking out of this label is the single failure path; falling through to the return
        // means all three lookups succeeded.
        missingId: {
            id = R.id.ivProps;
            ImageView ivProps = (ImageView) rootView.findViewById(id);
            if (ivProps == null) {
                break missingId;
            }

            id = R.id.tvNum;
            TextView tvNum = (TextView) rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tvPropsTag;
            TextView tvPropsTag = (TextView) rootView.findViewById(id);
            if (tvPropsTag == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout or this cast throws ClassCastException.
            return new WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding((ConstraintLayout) rootView, ivProps, tvNum, tvPropsTag);
        }
        // id is the last one assigned, so if ivProps and tvNum are found but tvPropsTag is not,
        // the message ends with the resource name of R.id.tvPropsTag.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
