/*
 * Connects the daily cash dialog layout to typed view references. inflate builds the view tree and
 * passes its root to bind, which looks up four views by id and wraps them, with the root, in one
 * holder whose fields never change. Callers then read the public fields and getRoot. Nothing is
 * looked up again, so views added or replaced later are not seen.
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

public final class WanGameBusinessDialogEnhancedRedpacketDailyCashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCash;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView ivGo;

    @NonNull
    public final ImageView ivClose;

    /**
     * Private, so instances only come from bind, which has already checked each argument for null.
     */
    private WanGameBusinessDialogEnhancedRedpacketDailyCashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCash, @NonNull ImageView iv, @NonNull ImageView ivGo, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.tvCash = tvCash;
        this.iv = iv;
        this.ivGo = ivGo;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketDailyCashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it. The
     * one-argument overload passes null and false, so its root stays detached until the caller
     * adds it.
     */
    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketDailyCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent. When a parent is given, it only supplies layout params for that root.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_daily_cash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketDailyCashBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Each failed lookup breaks out of this block with id still set to that view's id. The
        // return at the end is the only way out when all four views are found.
        missingId: {
            id = R.id.tvCash;
            TextView tvCash = (TextView) rootView.findViewById(id);
            if (tvCash == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = (ImageView) rootView.findViewById(id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.ivGo;
            ImageView ivGo = (ImageView) rootView.findViewById(id);
            if (ivGo == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
            return new WanGameBusinessDialogEnhancedRedpacketDailyCashBinding((ConstraintLayout) rootView, tvCash, iv, ivGo, ivClose);
        }
        // Lookups stop at the first missing view. For example, if ivGo is missing, the lookups for
        // tvCash and iv have passed, id equals the ivGo id, and the name read here has the form
        // package:id/ivGo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
