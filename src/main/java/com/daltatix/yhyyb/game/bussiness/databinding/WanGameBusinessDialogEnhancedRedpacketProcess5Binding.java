/*
 * Binds the fifth process layout to a holder of two reward item views. Its root is a LinearLayout
 * rather than the ConstraintLayout used by the other process layouts. inflate creates the tree and
 * bind finds both items by id. The binding keeps only these references and sets nothing on them.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem2;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

/** ViewBinding of layout/wan_game_business_dialog_enhanced_redpacket_process_5. */
public final class WanGameBusinessDialogEnhancedRedpacketProcess5Binding implements ViewBinding {
    /**
     * Typed LinearLayout, so getRoot returns a LinearLayout. Changing the layout's root type
     * requires changing this field, the constructor and the cast in bind together.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EnhancedRedPacketRewardItem2 receiveItem1;

    @NonNull
    public final EnhancedRedPacketRewardItem2 receiveItem2;

    private WanGameBusinessDialogEnhancedRedpacketProcess5Binding(@NonNull LinearLayout rootView, @NonNull EnhancedRedPacketRewardItem2 receiveItem1, @NonNull EnhancedRedPacketRewardItem2 receiveItem2) {
        this.rootView = rootView;
        this.receiveItem1 = receiveItem1;
        this.receiveItem2 = receiveItem2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_process_5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketProcess5Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // receiveItem1 is searched before receiveItem2, so if both are missing only receiveItem1
        // is named in the exception.
        missingId: {
            id = R.id.receiveItem1;
            EnhancedRedPacketRewardItem2 receiveItem1 = (EnhancedRedPacketRewardItem2) rootView.findViewById(id);
            if (receiveItem1 == null) {
                break missingId;
            }

            id = R.id.receiveItem2;
            EnhancedRedPacketRewardItem2 receiveItem2 = (EnhancedRedPacketRewardItem2) rootView.findViewById(id);
            if (receiveItem2 == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException if the layout root has another
            // type.
            return new WanGameBusinessDialogEnhancedRedpacketProcess5Binding((LinearLayout) rootView, receiveItem1, receiveItem2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives package:type/entry text, for example ending in id/receiveItem2
        // when that item alone is missing.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
