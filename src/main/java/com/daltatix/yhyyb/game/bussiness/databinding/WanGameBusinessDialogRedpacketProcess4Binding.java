/*
 * Gives typed access to twelve views of a dialog layout rooted in a ConstraintLayout, including
 * two containers, clRedPacket and clResult. Either inflate method feeds the new tree to bind,
 * which finds each id under the root in field order and throws on the first one absent. Only when
 * all twelve are found does bind build the binding through the private constructor. The binding
 * only holds references and changes no view, so which container is shown is left to the caller.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

/** ViewBinding of layout/wan_game_business_dialog_redpacket_process_4. */
public final class WanGameBusinessDialogRedpacketProcess4Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both clRedPacket and clResult must exist in the layout, since bind throws if either is
     * absent; nothing here sets their visibility.
     */
    @NonNull
    public final ConstraintLayout clRedPacket;

    @NonNull
    public final ImageView ivGameLogo;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final ImageView ivConfirm;

    @NonNull
    public final ConstraintLayout clResult;

    @NonNull
    public final TextView tvResultGameName;

    @NonNull
    public final TextView tvResultMoney;

    @NonNull
    public final TextView tvResultConfirm;

    @NonNull
    public final LinearLayout llResultVideoDouble;

    @NonNull
    public final TextView tvResultVideoDouble;

    @NonNull
    public final TextView tvResultConfirm2;

    private WanGameBusinessDialogRedpacketProcess4Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRedPacket, @NonNull ImageView ivGameLogo, @NonNull TextView tvGameName, @NonNull TextView tvMoney, @NonNull ImageView ivConfirm, @NonNull ConstraintLayout clResult, @NonNull TextView tvResultGameName, @NonNull TextView tvResultMoney, @NonNull TextView tvResultConfirm, @NonNull LinearLayout llResultVideoDouble, @NonNull TextView tvResultVideoDouble, @NonNull TextView tvResultConfirm2) {
        this.rootView = rootView;
        this.clRedPacket = clRedPacket;
        this.ivGameLogo = ivGameLogo;
        this.tvGameName = tvGameName;
        this.tvMoney = tvMoney;
        this.ivConfirm = ivConfirm;
        this.clResult = clResult;
        this.tvResultGameName = tvResultGameName;
        this.tvResultMoney = tvResultMoney;
        this.tvResultConfirm = tvResultConfirm;
        this.llResultVideoDouble = llResultVideoDouble;
        this.tvResultVideoDouble = tvResultVideoDouble;
        this.tvResultConfirm2 = tvResultConfirm2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root's layout attributes are not turned into layout
     * params until something attaches it.
     */
    @NonNull
    public static WanGameBusinessDialogRedpacketProcess4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogRedpacketProcess4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params. Passing false keeps the
        // inflater from adding the root; the addView below does that instead when attachToParent
        // is true, and it then needs a non-null parent.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_redpacket_process_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogRedpacketProcess4Binding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Lookups run in field order, and the first null leaves this block for the throw. Example:
        // if tvResultMoney is absent, the seven views before it are found, id stays at
        // R.id.tvResultMoney, and the four after it are never looked up.
        missingId: {
            id = R.id.clRedPacket;
            ConstraintLayout clRedPacket = (ConstraintLayout) rootView.findViewById(id);
            if (clRedPacket == null) {
                break missingId;
            }

            id = R.id.ivGameLogo;
            ImageView ivGameLogo = (ImageView) rootView.findViewById(id);
            if (ivGameLogo == null) {
                break missingId;
            }

            id = R.id.tvGameName;
            TextView tvGameName = (TextView) rootView.findViewById(id);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.tvMoney;
            TextView tvMoney = (TextView) rootView.findViewById(id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.ivConfirm;
            ImageView ivConfirm = (ImageView) rootView.findViewById(id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.clResult;
            ConstraintLayout clResult = (ConstraintLayout) rootView.findViewById(id);
            if (clResult == null) {
                break missingId;
            }

            // findViewById searches the root and every descendant, so these result views are found
            // from the root whatever container they sit in.
            id = R.id.tvResultGameName;
            TextView tvResultGameName = (TextView) rootView.findViewById(id);
            if (tvResultGameName == null) {
                break missingId;
            }

            id = R.id.tvResultMoney;
            TextView tvResultMoney = (TextView) rootView.findViewById(id);
            if (tvResultMoney == null) {
                break missingId;
            }

            id = R.id.tvResultConfirm;
            TextView tvResultConfirm = (TextView) rootView.findViewById(id);
            if (tvResultConfirm == null) {
                break missingId;
            }

            id = R.id.llResultVideoDouble;
            LinearLayout llResultVideoDouble = (LinearLayout) rootView.findViewById(id);
            if (llResultVideoDouble == null) {
                break missingId;
            }

            id = R.id.tvResultVideoDouble;
            TextView tvResultVideoDouble = (TextView) rootView.findViewById(id);
            if (tvResultVideoDouble == null) {
                break missingId;
            }

            id = R.id.tvResultConfirm2;
            TextView tvResultConfirm2 = (TextView) rootView.findViewById(id);
            if (tvResultConfirm2 == null) {
                break missingId;
            }

            // The root is cast, not looked up, so bind fails with ClassCastException if the passed
            // view is not a ConstraintLayout, even when all twelve children were found.
            return new WanGameBusinessDialogRedpacketProcess4Binding((ConstraintLayout) rootView, clRedPacket, ivGameLogo, tvGameName, tvMoney, ivConfirm, clResult, tvResultGameName, tvResultMoney, tvResultConfirm, llResultVideoDouble, tvResultVideoDouble, tvResultConfirm2);
        }
        // The message ends with a resource name of the form package:id/entry, which ends in
        // id/tvResultMoney for the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
