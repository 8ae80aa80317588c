/*
 * Gives typed access to fifteen child views of one inflated dialog layout, plus its
 * ConstraintLayout root. A caller either calls an inflate overload, which inflates the layout and
 * passes the result on, or hands an already inflated view straight to bind. bind looks up each id
 * once, in a fixed order, and passes every view it finds to the private constructor. The first id
 * it cannot find ends the search with a NullPointerException naming that id, so a returned binding
 * has every field set. No state is shared between calls: each bind searches the tree again and
 * returns a new instance.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding implements ViewBinding {
    /**
     * The view given to bind, exposed only through getRoot. bind casts it to ConstraintLayout, so
     * the layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRedeem;

    @NonNull
    public final EditText etRedeem;

    @NonNull
    public final TextView go2QQ;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ConstraintLayout clResult;

    @NonNull
    public final FrameLayout flResult;

    @NonNull
    public final LottieAnimationView lottieAnimView;

    /**
     * redBagRequestItem and cashRequestItem share the type EnhancedRedPacketRewardItem but come
     * from different ids, so each refers to its own view.
     */
    @NonNull
    public final EnhancedRedPacketRewardItem redBagRequestItem;

    @NonNull
    public final EnhancedRedPacketRewardItem cashRequestItem;

    @NonNull
    public final ImageView ivRequestBtn;

    @NonNull
    public final ImageView ivRequestVideo;

    @NonNull
    public final TextView tvRequestBtn;

    @NonNull
    public final TextView tvJust;

    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. This constructor only stores the references.
     */
    private WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRedeem, @NonNull EditText etRedeem, @NonNull TextView go2QQ, @NonNull TextView tvConfirm, @NonNull ImageView ivClose, @NonNull ConstraintLayout clResult, @NonNull FrameLayout flResult, @NonNull LottieAnimationView lottieAnimView, @NonNull EnhancedRedPacketRewardItem redBagRequestItem, @NonNull EnhancedRedPacketRewardItem cashRequestItem, @NonNull ImageView ivRequestBtn, @NonNull ImageView ivRequestVideo, @NonNull TextView tvRequestBtn, @NonNull TextView tvJust, @NonNull FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.clRedeem = clRedeem;
        this.etRedeem = etRedeem;
        this.go2QQ = go2QQ;
        this.tvConfirm = tvConfirm;
        this.ivClose = ivClose;
        this.clResult = clResult;
        this.flResult = flResult;
        this.lottieAnimView = lottieAnimView;
        this.redBagRequestItem = redBagRequestItem;
        this.cashRequestItem = cashRequestItem;
        this.ivRequestBtn = ivRequestBtn;
        this.ivRequestVideo = ivRequestVideo;
        this.tvRequestBtn = tvRequestBtn;
        this.tvJust = tvJust;
        this.bannerContainer = bannerContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes the inflater return the layout's own root rather than the
        // parent, and that root is what bind needs. A non-null parent still supplies the root's
        // layout params.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enhanced_redpacket_redeem_code, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly. The view
        // is attached before bind runs, so if bind then throws, the view stays in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Every failed lookup breaks out of this labeled block, skipping the constructor call and
        // landing on the throw below. The block can only end normally through its return.
        missingId: {
            id = R.id.clRedeem;
            // Each result is cast to the expected widget type. A view with this id but a different
            // type raises ClassCastException, not the NullPointerException below. Example: if
            // etRedeem is absent, id holds R.id.etRedeem when the break runs, go2QQ and all later
            // ids are never searched, and the error names etRedeem's id.
            ConstraintLayout clRedeem = (ConstraintLayout) rootView.findViewById(id);
            if (clRedeem == null) {
                break missingId;
            }

            id = R.id.etRedeem;
            EditText etRedeem = (EditText) rootView.findViewById(id);
            if (etRedeem == null) {
                break missingId;
            }

            id = R.id.go2QQ;
            TextView go2QQ = (TextView) rootView.findViewById(id);
            if (go2QQ == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = (TextView) rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.clResult;
            ConstraintLayout clResult = (ConstraintLayout) rootView.findViewById(id);
            if (clResult == null) {
                break missingId;
            }

            id = R.id.flResult;
            FrameLayout flResult = (FrameLayout) rootView.findViewById(id);
            if (flResult == null) {
                break missingId;
            }

            id = R.id.lottieAnimView;
            LottieAnimationView lottieAnimView = (LottieAnimationView) rootView.findViewById(id);
            if (lottieAnimView == null) {
                break missingId;
            }

            id = R.id.redBagRequestItem;
            EnhancedRedPacketRewardItem redBagRequestItem = (EnhancedRedPacketRewardItem) rootView.findViewById(id);
            if (redBagRequestItem == null) {
                break missingId;
            }

            id = R.id.cashRequestItem;
            EnhancedRedPacketRewardItem cashRequestItem = (EnhancedRedPacketRewardItem) rootView.findViewById(id);
            if (cashRequestItem == null) {
                break missingId;
            }

            id = R.id.ivRequestBtn;
            ImageView ivRequestBtn = (ImageView) rootView.findViewById(id);
            if (ivRequestBtn == null) {
                break missingId;
            }

            id = R.id.ivRequestVideo;
            ImageView ivRequestVideo = (ImageView) rootView.findViewById(id);
            if (ivRequestVideo == null) {
                break missingId;
            }

            id = R.id.tvRequestBtn;
            TextView tvRequestBtn = (TextView) rootView.findViewById(id);
            if (tvRequestBtn == null) {
                break missingId;
            }

            id = R.id.tvJust;
            TextView tvJust = (TextView) rootView.findViewById(id);
            if (tvJust == null) {
                break missingId;
            }

            id = R.id.bannerContainer;
            FrameLayout bannerContainer = (FrameLayout) rootView.findViewById(id);
            if (bannerContainer == null) {
                break missingId;
            }

            // The root cast runs only after all fifteen lookups have passed. It throws
            // ClassCastException if the layout's top element is not a ConstraintLayout.
            return new WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding((ConstraintLayout) rootView, clRedeem, etRedeem, go2QQ, tvConfirm, ivClose, clResult, flResult, lottieAnimView, redBagRequestItem, cashRequestItem, ivRequestBtn, ivRequestVideo, tvRequestBtn, tvJust, bannerContainer);
        }
        // getResourceName turns the numeric id into its full resource name. The local variable
        // reuses the label's name, which Java allows because labels and variables are kept apart.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the result of StringDecoder.decode with the resource name appended.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
