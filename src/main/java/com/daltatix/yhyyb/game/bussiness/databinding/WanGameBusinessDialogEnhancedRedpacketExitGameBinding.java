/*
 * Binds the outer exit-game dialog layout: a close image plus three ViewStub placeholders, which
 * bind finds by id after inflate builds the tree. The stubs are held unexpanded, so the caller
 * chooses which of them to inflate. The binding keeps the stub objects even after that happens.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketExitGameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * After ViewStub.inflate runs, this stub is removed from the hierarchy but the field still
     * points to it. Use the view returned by inflate, or its inflated id, to reach the new
     * content.
     */
    @NonNull
    public final ViewStub vGameRecommend;

    /**
     * Same rule as vGameRecommend: a ViewStub can be inflated only once, and a second inflate call
     * throws IllegalStateException.
     */
    @NonNull
    public final ViewStub vGameIntention;

    @NonNull
    public final ViewStub vGameWithdrawTips;

    private WanGameBusinessDialogEnhancedRedpacketExitGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ViewStub vGameRecommend, @NonNull ViewStub vGameIntention, @NonNull ViewStub vGameWithdrawTips) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.vGameRecommend = vGameRecommend;
        this.vGameIntention = vGameIntention;
        this.vGameWithdrawTips = vGameWithdrawTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketExitGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketExitGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_exit_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketExitGameBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // A stub can only be found here while it is uninflated, because inflating replaces it in
        // the tree. bind must therefore run before any stub is expanded, which inflate guarantees.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.vGameRecommend;
            ViewStub vGameRecommend = (ViewStub) rootView.findViewById(id);
            if (vGameRecommend == null) {
                break missingId;
            }

            id = R.id.vGameIntention;
            ViewStub vGameIntention = (ViewStub) rootView.findViewById(id);
            if (vGameIntention == null) {
                break missingId;
            }

            id = R.id.vGameWithdrawTips;
            ViewStub vGameWithdrawTips = (ViewStub) rootView.findViewById(id);
            if (vGameWithdrawTips == null) {
                break missingId;
            }

            return new WanGameBusinessDialogEnhancedRedpacketExitGameBinding((ConstraintLayout) rootView, ivClose, vGameRecommend, vGameIntention, vGameWithdrawTips);
        }
        // If vGameIntention were missing, id would hold its id and the name here would end in
        // id/vGameIntention.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
