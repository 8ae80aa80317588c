/*
 * Binds the wan_game_business_dialog_props_scene_4_enhanced_redpacket layout and exposes seventeen
 * descendants. These are request and receive containers, a GamePropsHighlightTips view, a
 * FrameLayout banner container, four EnhancedRedPacketRewardItem views, image and text buttons, a
 * tips text, title and other texts, and a LottieAnimationView. Unlike the scene 1 binding, the
 * four item fields are custom views cast directly rather than nested bindings. bind resolves all
 * seventeen in field order and calls the private constructor only when none is missing. inflate
 * builds the tree and delegates to bind.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem;
import com.daltatix.yhyyb.game.bussiness.widget.props.GamePropsHighlightTips;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public final class WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding implements ViewBinding {
    /**
     * The root, which must be a ConstraintLayout because bind casts it to one. getRoot returns it
     * unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRequest;

    @NonNull
    public final ConstraintLayout clReceive;

    @NonNull
    public final GamePropsHighlightTips gamePropsHighlightTips;

    /**
     * The view under this id must be a FrameLayout or a subclass, or the cast in bind fails.
     */
    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * The same custom class sits under each of the four reward ids. A different view class under
     * any of them makes the cast in bind throw ClassCastException.
     */
    @NonNull
    public final EnhancedRedPacketRewardItem redBagRequestItem;

    @NonNull
    public final EnhancedRedPacketRewardItem propsRequestItem;

    @NonNull
    public final EnhancedRedPacketRewardItem redBagReceiveItem;

    @NonNull
    public final EnhancedRedPacketRewardItem propsReceiveItem;

    @NonNull
    public final ImageView ivRequestBtn;

    @NonNull
    public final ImageView ivRequestAd;

    @NonNull
    public final TextView tvRequestBtn;

    @NonNull
    public final TextView tvReceiveBtn;

    @NonNull
    public final TextView tvReceiveTips;

    @NonNull
    public final ImageView ivReceiveBtn;

    /**
     * Cast to com.airbnb.lottie's LottieAnimationView, so the layout must declare that class or a
     * subclass under R.id.lottieAnimView.
     */
    @NonNull
    public final LottieAnimationView lottieAnimView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvJust;

    /**
     * Only bind reaches this constructor, after each of the seventeen views has passed a null
     * check.
     */
    private WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRequest, @NonNull ConstraintLayout clReceive, @NonNull GamePropsHighlightTips gamePropsHighlightTips, @NonNull FrameLayout bannerContainer, @NonNull EnhancedRedPacketRewardItem redBagRequestItem, @NonNull EnhancedRedPacketRewardItem propsRequestItem, @NonNull EnhancedRedPacketRewardItem redBagReceiveItem, @NonNull EnhancedRedPacketRewardItem propsReceiveItem, @NonNull ImageView ivRequestBtn, @NonNull ImageView ivRequestAd, @NonNull TextView tvRequestBtn, @NonNull TextView tvReceiveBtn, @NonNull TextView tvReceiveTips, @NonNull ImageView ivReceiveBtn, @NonNull LottieAnimationView lottieAnimView, @NonNull TextView tvTitle, @NonNull TextView tvJust) {
        this.rootView = rootView;
        this.clRequest = clRequest;
        this.clReceive = clReceive;
        this.gamePropsHighlightTips = gamePropsHighlightTips;
        this.bannerContainer = bannerContainer;
        this.redBagRequestItem = redBagRequestItem;
        this.propsRequestItem = propsRequestItem;
        this.redBagReceiveItem = redBagReceiveItem;
        this.propsReceiveItem = propsReceiveItem;
        this.ivRequestBtn = ivRequestBtn;
        this.ivRequestAd = ivRequestAd;
        this.tvRequestBtn = tvRequestBtn;
        this.tvReceiveBtn = tvReceiveBtn;
        this.tvReceiveTips = tvReceiveTips;
        this.ivReceiveBtn = ivReceiveBtn;
        this.lottieAnimView = lottieAnimView;
        this.tvTitle = tvTitle;
        this.tvJust = tvJust;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done by addView below, so a null
        // parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_props_scene_4_enhanced_redpacket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // The first null lookup breaks out of this block, skips the constructor call and lands on
        // the throw. For example, if ivRequestAd is absent, id equals R.id.ivRequestAd, and
        // tvRequestBtn through tvJust are never looked up.
        missingId: {
            id = R.id.clRequest;
            ConstraintLayout clRequest = (ConstraintLayout) rootView.findViewById(id);
            if (clRequest == null) {
                break missingId;
            }

            id = R.id.clReceive;
            ConstraintLayout clReceive = (ConstraintLayout) rootView.findViewById(id);
            if (clReceive == null) {
                break missingId;
            }

            id = R.id.gamePropsHighlightTips;
            GamePropsHighlightTips gamePropsHighlightTips = (GamePropsHighlightTips) rootView.findViewById(id);
            if (gamePropsHighlightTips == null) {
                break missingId;
            }

            id = R.id.bannerContainer;
            FrameLayout bannerContainer = (FrameLayout) rootView.findViewById(id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.redBagRequestItem;
            // Casting a null result does not throw in Java, so a missing reward item still reaches
            // its null check and is reported by id.
            EnhancedRedPacketRewardItem redBagRequestItem = (EnhancedRedPacketRewardItem) rootView.findViewById(id);
            if (redBagRequestItem == null) {
                break missingId;
            }

            id = R.id.propsRequestItem;
            EnhancedRedPacketRewardItem propsRequestItem = (EnhancedRedPacketRewardItem) rootView.findViewById(id);
            if (propsRequestItem == null) {
                break missingId;
            }

            id = R.id.redBagReceiveItem;
            EnhancedRedPacketRewardItem redBagReceiveItem = (EnhancedRedPacketRewardItem) rootView.findViewById(id);
            if (redBagReceiveItem == null) {
                break missingId;
            }

            id = R.id.propsReceiveItem;
            EnhancedRedPacketRewardItem propsReceiveItem = (EnhancedRedPacketRewardItem) rootView.findViewById(id);
            if (propsReceiveItem == null) {
                break missingId;
            }

            id = R.id.ivRequestBtn;
            ImageView ivRequestBtn = (ImageView) rootView.findViewById(id);
            if (ivRequestBtn == null) {
                break missingId;
            }

            id = R.id.ivRequestAd;
            ImageView ivRequestAd = (ImageView) rootView.findViewById(id);
            if (ivRequestAd == null) {
                break missingId;
            }

            id = R.id.tvRequestBtn;
            TextView tvRequestBtn = (TextView) rootView.findViewById(id);
            if (tvRequestBtn == null) {
                break missingId;
            }

            id = R.id.tvReceiveBtn;
            TextView tvReceiveBtn = (TextView) rootView.findViewById(id);
            if (tvReceiveBtn == null) {
                break missingId;
            }

            id = R.id.tvReceiveTips;
            TextView tvReceiveTips = (TextView) rootView.findViewById(id);
            if (tvReceiveTips == null) {
                break missingId;
            }

            id = R.id.ivReceiveBtn;
            ImageView ivReceiveBtn = (ImageView) rootView.findViewById(id);
            if (ivReceiveBtn == null) {
                break missingId;
            }

            id = R.id.lottieAnimView;
            // Lookup order follows the field order, so the animation view is checked only after
            // all thirteen earlier ids have been found.
            LottieAnimationView lottieAnimView = (LottieAnimationView) rootView.findViewById(id);
            if (lottieAnimView == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvJust;
            TextView tvJust = (TextView) rootView.findViewById(id);
            if (tvJust == null) {
                break missingId;
            }

            // The root cast happens last, so a root of the wrong type throws ClassCastException
            // only after every child lookup has succeeded.
            return new WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding((ConstraintLayout) rootView, clRequest, clReceive, gamePropsHighlightTips, bannerContainer, redBagRequestItem, propsRequestItem, redBagReceiveItem, propsReceiveItem, ivRequestBtn, ivRequestAd, tvRequestBtn, tvReceiveBtn, tvReceiveTips, ivReceiveBtn, lottieAnimView, tvTitle, tvJust);
        }
        // getResourceName gives the package:type/entry form of the failing id, and the message
        // ends with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
