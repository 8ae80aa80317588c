/*
 * Binds the fourth process layout. inflate builds it from the layout resource, and bind finds two
 * reward items, an image and a text by id, then wraps them with the ConstraintLayout root.
 * Everything is resolved once in bind; the binding keeps no other state and sets nothing on the
 * views.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketProcess4Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * redBagReceiveItem and cashReceiveItem share a type, so only their ids tell them apart. bind
     * reads redBagReceiveItem first.
     */
    @NonNull
    public final EnhancedRedPacketRewardItem redBagReceiveItem;

    @NonNull
    public final EnhancedRedPacketRewardItem cashReceiveItem;

    @NonNull
    public final ImageView ivRequestBtn;

    /**
     * Read last in bind, so it is the view named in the exception only when all three earlier
     * lookups succeeded.
     */
    @NonNull
    public final TextView tvJust;

    private WanGameBusinessDialogEnhancedRedpacketProcess4Binding(@NonNull ConstraintLayout rootView, @NonNull EnhancedRedPacketRewardItem redBagReceiveItem, @NonNull EnhancedRedPacketRewardItem cashReceiveItem, @NonNull ImageView ivRequestBtn, @NonNull TextView tvJust) {
        this.rootView = rootView;
        this.redBagReceiveItem = redBagReceiveItem;
        this.cashReceiveItem = cashReceiveItem;
        this.ivRequestBtn = ivRequestBtn;
        this.tvJust = tvJust;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so inflate returns the layout's root; that root is what bind
        // searches and casts.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_process_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess4Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // A null from any lookup breaks out at once with id set to that view's id. The return
        // inside the block is the only success path.
        missingId: {
            id = R.id.redBagReceiveItem;
            EnhancedRedPacketRewardItem redBagReceiveItem = (EnhancedRedPacketRewardItem) rootView.findViewById(id);
            if (redBagReceiveItem == null) {
                break missingId;
            }

            id = R.id.cashReceiveItem;
            EnhancedRedPacketRewardItem cashReceiveItem = (EnhancedRedPacketRewardItem) rootView.findViewById(id);
            if (cashReceiveItem == null) {
                break missingId;
            }

            id = R.id.ivRequestBtn;
            ImageView ivRequestBtn = (ImageView) rootView.findViewById(id);
            if (ivRequestBtn == null) {
                break missingId;
            }

            id = R.id.tvJust;
            TextView tvJust = (TextView) rootView.findViewById(id);
            if (tvJust == null) {
                break missingId;
            }

            // Throws ClassCastException here if the root is not a ConstraintLayout, even when all
            // four children were found.
            return new WanGameBusinessDialogEnhancedRedpacketProcess4Binding((ConstraintLayout) rootView, redBagReceiveItem, cashReceiveItem, ivRequestBtn, tvJust);
        }
        // For a missing ivRequestBtn, the name ends in id/ivRequestBtn and tvJust is never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
