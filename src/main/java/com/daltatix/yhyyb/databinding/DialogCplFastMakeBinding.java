/*
 * Inflates or binds a dialog layout with a close icon and two further image views, each exposed as
 * a public field and resolved once against the root. Construction always goes through bind,
 * reached directly or from the inflate chain.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dialog_cpl_fast_make. */
public final class DialogCplFastMakeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView iv1;

    @NonNull
    public final ImageView iv2;

    private DialogCplFastMakeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.iv1 = rootView.findViewById(R.id.iv1);
        this.iv2 = rootView.findViewById(R.id.iv2);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCplFastMakeBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is inflated detached, and its layout_* attributes have nothing
        // to apply to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCplFastMakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogCplFastMakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here keeps inflate from attaching, so attachToParent below alone decides
        // whether the root is attached.
        View root = inflater.inflate(R.layout.dialog_cpl_fast_make, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCplFastMakeBinding bind(@NonNull View rootView) {
        // Any view tree that contains these ids works, not only one inflated by this class.
        return new DialogCplFastMakeBinding(rootView);
    }
}
