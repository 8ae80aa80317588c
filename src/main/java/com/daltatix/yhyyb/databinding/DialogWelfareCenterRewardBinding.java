/*
 * Exposes the views of layout dialog_welfare_center_reward: a close image, a background image, a
 * money text, a confirm image with its own confirm text, and a FrameLayout named bannerContainer.
 * Instances come from the inflate overloads, which all end in the three-argument form and then
 * call bind, or from bind on an existing view. The private constructor resolves all six fields
 * once by id from the root.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dialog_welfare_center_reward. */
public final class DialogWelfareCenterRewardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvMoney;

    /**
     * ivConfirm and tvConfirm are separate views, so changing the confirm label and its image are
     * two independent updates.
     */
    @NonNull
    public final ImageView ivConfirm;

    @NonNull
    public final TextView tvConfirm;

    /**
     * As a FrameLayout, bannerContainer can host child views that callers add at run time with
     * addView.
     */
    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * Each lookup scans the tree under rootView, which must be the root of this layout.
     */
    private DialogWelfareCenterRewardBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.ivBg = rootView.findViewById(R.id.ivBg);
        this.tvMoney = rootView.findViewById(R.id.tvMoney);
        this.ivConfirm = rootView.findViewById(R.id.ivConfirm);
        this.tvConfirm = rootView.findViewById(R.id.tvConfirm);
        this.bannerContainer = rootView.findViewById(R.id.bannerContainer);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWelfareCenterRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is created without parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWelfareCenterRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The attach flag is computed as parent != null, so this overload never attaches to a null
        // parent.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogWelfareCenterRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the inflated root, which is what bind expects.
        View root = inflater.inflate(R.layout.dialog_welfare_center_reward, parent, false);
        // Precondition: attachToParent true requires a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWelfareCenterRewardBinding bind(@NonNull View rootView) {
        return new DialogWelfareCenterRewardBinding(rootView);
    }
}
