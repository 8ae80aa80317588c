/*
 * Gives typed access to four child views of a dialog layout: ivBg, ivQRCode, tvSave and ivClose.
 * Here the private constructor does every findViewById call and stores whatever it gets back,
 * while bind only wraps the view it is given. The root is kept as a plain View, so no cast is made
 * on it.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_dialog_enterprise_wx. */
public final class WanGameBusinessDialogEnterpriseWxBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivQRCode;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final ImageView ivClose;

    /**
     * The generic findViewById casts each result to the field's type. An id absent from the tree
     * leaves that field null rather than throwing.
     */
    private WanGameBusinessDialogEnterpriseWxBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivBg = rootView.findViewById(R.id.ivBg);
        this.ivQRCode = rootView.findViewById(R.id.ivQRCode);
        this.tvSave = rootView.findViewById(R.id.tvSave);
        this.ivClose = rootView.findViewById(R.id.ivClose);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessDialogEnterpriseWxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessDialogEnterpriseWxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with false so that root is the layout's own top view. A non-null parent
        // supplies its layout params.
        View root = inflater.inflate(R.layout.wan_game_business_dialog_enterprise_wx, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessDialogEnterpriseWxBinding bind(@NonNull View rootView) {
        // Returns a new instance on each call; all view lookups happen in the constructor.
        return new WanGameBusinessDialogEnterpriseWxBinding(rootView);
    }
}
