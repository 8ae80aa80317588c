/*
 * Binds the first process layout of the enhanced red packet dialog, a ConstraintLayout holding one
 * LottieAnimationView, to a holder. inflate builds the tree and passes the root to bind, which
 * finds the animation view. The binding itself neither sets nor plays an animation; that is left
 * to the caller.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketProcess1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView lottieAnimView;

    private WanGameBusinessDialogEnhancedRedpacketProcess1Binding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView lottieAnimView) {
        this.rootView = rootView;
        this.lottieAnimView = lottieAnimView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_process_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess1Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // With only one lookup, the single failure case leaves id at the lottieAnimView id, so the
        // exception always names that view.
        missingId: {
            id = R.id.lottieAnimView;
            LottieAnimationView lottieAnimView = (LottieAnimationView) rootView.findViewById(id);
            if (lottieAnimView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new WanGameBusinessDialogEnhancedRedpacketProcess1Binding((ConstraintLayout) rootView, lottieAnimView);
        }
        // getResourceName gives package:type/entry text, and it throws Resources.NotFoundException
        // if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
