/*
 * Binds the second exit-game dialog layout, a RecyclerView and a TextView under a ConstraintLayout
 * root, to final fields. inflate builds the tree and hands its root to bind, which finds both
 * views by id before constructing the holder. The binding fills neither view; the caller sets the
 * list's adapter and the text's behaviour.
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

public final class WanGameBusinessDialogEnhancedRedpacketExitGame2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvGameList;

    @NonNull
    public final TextView tvConfirm;

    private WanGameBusinessDialogEnhancedRedpacketExitGame2Binding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvGameList, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.rvGameList = rvGameList;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketExitGame2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketExitGame2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_exit_game_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketExitGame2Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // rvGameList is checked first, so when both views are absent the exception names only
        // rvGameList.
        missingId: {
            id = R.id.rvGameList;
            RecyclerView rvGameList = (RecyclerView) rootView.findViewById(id);
            if (rvGameList == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = (TextView) rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            // Only reached when both lookups returned views. The cast to ConstraintLayout fails
            // with ClassCastException for any other root type.
            return new WanGameBusinessDialogEnhancedRedpacketExitGame2Binding((ConstraintLayout) rootView, rvGameList, tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the text returned by StringDecoder.decode followed by the resource name,
        // such as one ending in id/tvConfirm.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
