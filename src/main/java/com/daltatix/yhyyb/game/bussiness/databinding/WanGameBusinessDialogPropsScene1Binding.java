/*
 * Binds the wan_game_business_dialog_props_scene_1 layout, which has a request group and a receive
 * group. Each group holds a title or tips text, two nested item bindings, and an image button with
 * a text label. The request group also has a close image, and a GamePropsHighlightTips view
 * follows. bind looks up all fourteen children in field order, wraps the four item subviews with
 * WanGameBusinessLayoutPropsItem3Binding.bind, and calls the private constructor only once every
 * lookup succeeds. inflate creates the tree and delegates to bind, so both paths apply the same
 * checks.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.game.bussiness.R;
import com.daltatix.yhyyb.game.bussiness.widget.props.GamePropsHighlightTips;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

/** ViewBinding of layout/wan_game_business_dialog_props_scene_1. */
public final class WanGameBusinessDialogPropsScene1Binding implements ViewBinding {
    /**
     * The layout's root, kept private and returned by getRoot. Every public field below is one of
     * its descendants.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRequest;

    @NonNull
    public final TextView tvRequestTitle;

    /**
     * The four item fields hold binding objects rather than views. Each one was built by passing
     * the view found under its own id to WanGameBusinessLayoutPropsItem3Binding.bind.
     */
    @NonNull
    public final WanGameBusinessLayoutPropsItem3Binding redBagRequestItem;

    @NonNull
    public final WanGameBusinessLayoutPropsItem3Binding propsRequestItem;

    @NonNull
    public final ImageView ivRequestBtn;

    @NonNull
    public final TextView tvRequestBtn;

    @NonNull
    public final ImageView ivRequestClose;

    @NonNull
    public final ConstraintLayout clReceive;

    @NonNull
    public final TextView tvReceiveTips;

    @NonNull
    public final WanGameBusinessLayoutPropsItem3Binding redBagReceiveItem;

    @NonNull
    public final WanGameBusinessLayoutPropsItem3Binding propsReceiveItem;

    @NonNull
    public final ImageView ivReceiveBtn;

    @NonNull
    public final TextView tvReceiveBtn;

    /**
     * Typed as the custom GamePropsHighlightTips class, so the layout must use that class or a
     * subclass under this id.
     */
    @NonNull
    public final GamePropsHighlightTips gamePropsHighlightTips;

    /**
     * Only bind calls this constructor, and only after each view argument has passed a null check.
     */
    private WanGameBusinessDialogPropsScene1Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRequest, @NonNull TextView tvRequestTitle, @NonNull WanGameBusinessLayoutPropsItem3Binding redBagRequestItem, @NonNull WanGameBusinessLayoutPropsItem3Binding propsRequestItem, @NonNull ImageView ivRequestBtn, @NonNull TextView tvRequestBtn, @NonNull ImageView ivRequestClose, @NonNull ConstraintLayout clReceive, @NonNull TextView tvReceiveTips, @NonNull WanGameBusinessLayoutPropsItem3Binding redBagReceiveItem, @NonNull WanGameBusinessLayoutPropsItem3Binding propsReceiveItem, @NonNull ImageView ivReceiveBtn, @NonNull TextView tvReceiveBtn, @NonNull GamePropsHighlightTips gamePropsHighlightTips) {
        this.rootView = rootView;
        this.clRequest = clRequest;
        this.tvRequestTitle = tvRequestTitle;
        this.redBagRequestItem = redBagRequestItem;
        this.propsRequestItem = propsRequestItem;
        this.ivRequestBtn = ivRequestBtn;
        this.tvRequestBtn = tvRequestBtn;
        this.ivRequestClose = ivRequestClose;
        this.clReceive = clReceive;
        this.tvReceiveTips = tvReceiveTips;
        this.redBagReceiveItem = redBagReceiveItem;
        this.propsReceiveItem = propsReceiveItem;
        this.ivReceiveBtn = ivReceiveBtn;
        this.tvReceiveBtn = tvReceiveBtn;
        this.gamePropsHighlightTips = gamePropsHighlightTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogPropsScene1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogPropsScene1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false applies its layout params to the root without attaching it.
        // addView then attaches the root only when asked, so parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_props_scene_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogPropsScene1Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // A failed lookup breaks to the throw below, and later ids are never searched. For
        // example, if both tvRequestBtn and clReceive are missing, the lookup stops at
        // tvRequestBtn and only that id is named.
        missingId: {
            id = R.id.clRequest;
            ConstraintLayout clRequest = (ConstraintLayout) rootView.findViewById(id);
            if (clRequest == null) {
                break missingId;
            }

            id = R.id.tvRequestTitle;
            TextView tvRequestTitle = (TextView) rootView.findViewById(id);
            if (tvRequestTitle == null) {
                break missingId;
            }

            id = R.id.redBagRequestItem;
            // The included item is fetched as a plain View because only its presence is checked
            // here.
            View redBagRequestItemView = rootView.findViewById(id);
            if (redBagRequestItemView == null) {
                break missingId;
            }
            // The nested bind runs before any later id is looked up, so anything it throws
            // propagates before the receive group is checked.
            WanGameBusinessLayoutPropsItem3Binding redBagRequestItem = WanGameBusinessLayoutPropsItem3Binding.bind(redBagRequestItemView);

            id = R.id.propsRequestItem;
            View propsRequestItemView = rootView.findViewById(id);
            if (propsRequestItemView == null) {
                break missingId;
            }
            WanGameBusinessLayoutPropsItem3Binding propsRequestItem = WanGameBusinessLayoutPropsItem3Binding.bind(propsRequestItemView);

            id = R.id.ivRequestBtn;
            ImageView ivRequestBtn = (ImageView) rootView.findViewById(id);
            if (ivRequestBtn == null) {
                break missingId;
            }

            id = R.id.tvRequestBtn;
            TextView tvRequestBtn = (TextView) rootView.findViewById(id);
            if (tvRequestBtn == null) {
                break missingId;
            }

            id = R.id.ivRequestClose;
            ImageView ivRequestClose = (ImageView) rootView.findViewById(id);
            if (ivRequestClose == null) {
                break missingId;
            }

            id = R.id.clReceive;
            // The receive side repeats the request side's pattern: a container, a text, two nested
            // item bindings, then an image button and its label.
            ConstraintLayout clReceive = (ConstraintLayout) rootView.findViewById(id);
            if (clReceive == null) {
                break missingId;
            }

            id = R.id.tvReceiveTips;
            TextView tvReceiveTips = (TextView) rootView.findViewById(id);
            if (tvReceiveTips == null) {
                break missingId;
            }

            id = R.id.redBagReceiveItem;
            View redBagReceiveItemView = rootView.findViewById(id);
            if (redBagReceiveItemView == null) {
                break missingId;
            }
            WanGameBusinessLayoutPropsItem3Binding redBagReceiveItem = WanGameBusinessLayoutPropsItem3Binding.bind(redBagReceiveItemView);

            id = R.id.propsReceiveItem;
            View propsReceiveItemView = rootView.findViewById(id);
            if (propsReceiveItemView == null) {
                break missingId;
            }
            WanGameBusinessLayoutPropsItem3Binding propsReceiveItem = WanGameBusinessLayoutPropsItem3Binding.bind(propsReceiveItemView);

            id = R.id.ivReceiveBtn;
            ImageView ivReceiveBtn = (ImageView) rootView.findViewById(id);
            if (ivReceiveBtn == null) {
                break missingId;
            }

            id = R.id.tvReceiveBtn;
            TextView tvReceiveBtn = (TextView) rootView.findViewById(id);
            if (tvReceiveBtn == null) {
                break missingId;
            }

            id = R.id.gamePropsHighlightTips;
            // If the view under this id is not a GamePropsHighlightTips, the cast throws
            // ClassCastException rather than the NullPointerException below.
            GamePropsHighlightTips gamePropsHighlightTips = (GamePropsHighlightTips) rootView.findViewById(id);
            if (gamePropsHighlightTips == null) {
                break missingId;
            }

            // Casting the root requires it to be a ConstraintLayout, which is the type getRoot
            // returns.
            return new WanGameBusinessDialogPropsScene1Binding((ConstraintLayout) rootView, clRequest, tvRequestTitle, redBagRequestItem, propsRequestItem, ivRequestBtn, tvRequestBtn, ivRequestClose, clReceive, tvReceiveTips, redBagReceiveItem, propsReceiveItem, ivReceiveBtn, tvReceiveBtn, gamePropsHighlightTips);
        }
        // id still holds the id that failed, so the message ends with that view's resource name,
        // such as one ending in id/clReceive.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
