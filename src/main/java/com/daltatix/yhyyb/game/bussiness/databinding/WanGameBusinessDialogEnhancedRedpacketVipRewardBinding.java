/*
 * Gives typed access to seven child views of a dialog layout under a ConstraintLayout root: two
 * ConstraintLayouts, an ImageView, two LinearLayouts and two TextViews. The inflate overloads
 * inflate the layout and hand its root to bind. bind looks up the ids one by one and stops at the
 * first missing one with a NullPointerException naming it. If all are found, it builds a new
 * binding holding every view.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketVipRewardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clReceive;

    @NonNull
    public final ConstraintLayout clResult;

    @NonNull
    public final ImageView ivBg;

    /**
     * resultItem1, resultItem2, tvResult1 and tvResult2 are looked up as four separate ids; this
     * class does not tie any LinearLayout to any TextView.
     */
    @NonNull
    public final LinearLayout resultItem1;

    @NonNull
    public final LinearLayout resultItem2;

    @NonNull
    public final TextView tvResult1;

    @NonNull
    public final TextView tvResult2;

    /**
     * Reached only through bind, so every argument is non-null here.
     */
    private WanGameBusinessDialogEnhancedRedpacketVipRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clReceive, @NonNull ConstraintLayout clResult, @NonNull ImageView ivBg, @NonNull LinearLayout resultItem1, @NonNull LinearLayout resultItem2, @NonNull TextView tvResult1, @NonNull TextView tvResult2) {
        this.rootView = rootView;
        this.clReceive = clReceive;
        this.clResult = clResult;
        this.ivBg = ivBg;
        this.resultItem1 = resultItem1;
        this.resultItem2 = resultItem2;
        this.tvResult1 = tvResult1;
        this.tvResult2 = tvResult2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketVipRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketVipRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with false so that the returned view is the layout root bind expects. A
        // non-null parent still gives the root its layout params.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_vip_reward, parent, false);
        // Needs a non-null parent when true. Attaching happens before bind, so a bind failure
        // leaves the view in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketVipRewardBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Lookups follow the order of the fields. Example: if clReceive and clResult are found but
        // ivBg is not, id is R.id.ivBg at the break and the four later ids are never searched.
        missingId: {
            id = R.id.clReceive;
            ConstraintLayout clReceive = (ConstraintLayout) rootView.findViewById(id);
            if (clReceive == null) {
                break missingId;
            }

            id = R.id.clResult;
            ConstraintLayout clResult = (ConstraintLayout) rootView.findViewById(id);
            if (clResult == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = (ImageView) rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.resultItem1;
            LinearLayout resultItem1 = (LinearLayout) rootView.findViewById(id);
            if (resultItem1 == null) {
                break missingId;
            }

            id = R.id.resultItem2;
            LinearLayout resultItem2 = (LinearLayout) rootView.findViewById(id);
            if (resultItem2 == null) {
                break missingId;
            }

            id = R.id.tvResult1;
            TextView tvResult1 = (TextView) rootView.findViewById(id);
            if (tvResult1 == null) {
                break missingId;
            }

            id = R.id.tvResult2;
            TextView tvResult2 = (TextView) rootView.findViewById(id);
            if (tvResult2 == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout's top element is a
            // ConstraintLayout.
            return new WanGameBusinessDialogEnhancedRedpacketVipRewardBinding((ConstraintLayout) rootView, clReceive, clResult, ivBg, resultItem1, resultItem2, tvResult1, tvResult2);
        }
        // Turns the last id tried into its resource name, which the next line appends to the
        // StringDecoder.decode result.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
