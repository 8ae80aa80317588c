/*
 * Binds the wan_game_business_dialog_redpacket_process_2 layout, whose root must be a FrameLayout
 * holding a LottieAnimationView under R.id.laRemain. inflate builds the tree and hands it to bind,
 * which performs the single lookup. bind creates the instance only when that view is found, and
 * throws otherwise.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

/** ViewBinding of layout/wan_game_business_dialog_redpacket_process_2. */
public final class WanGameBusinessDialogRedpacketProcess2Binding implements ViewBinding {
    /**
     * Typed as FrameLayout so getRoot returns the narrower type. bind's cast enforces that type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LottieAnimationView laRemain;

    private WanGameBusinessDialogRedpacketProcess2Binding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView laRemain) {
        this.rootView = rootView;
        this.laRemain = laRemain;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogRedpacketProcess2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogRedpacketProcess2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only, and addView attaches the root when requested, so
        // parent must be non-null then.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_redpacket_process_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogRedpacketProcess2Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // With a single lookup, the only id this block can break on is R.id.laRemain.
        missingId: {
            id = R.id.laRemain;
            LottieAnimationView laRemain = (LottieAnimationView) rootView.findViewById(id);
            if (laRemain == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after laRemain was
            // found.
            return new WanGameBusinessDialogRedpacketProcess2Binding((FrameLayout) rootView, laRemain);
        }
        // The message ends with the package:type/entry name of R.id.laRemain, the one id that can
        // be missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
