/*
 * Inflates or binds the exit dialog layout, holding a close image, a tip text, and cancel and
 * confirm texts. All inflate overloads reach the three-argument form, which inflates without
 * attaching, attaches on request and passes the root to bind for a one-time lookup of the four
 * ids.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dialog_exit. */
public final class DialogExitBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView exitCloseImg;

    @NonNull
    public final TextView exitTipText;

    @NonNull
    public final TextView exitCancelText;

    @NonNull
    public final TextView exitConfirmText;

    private DialogExitBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.exitCloseImg = rootView.findViewById(R.id.exitCloseImg);
        this.exitTipText = rootView.findViewById(R.id.exitTipText);
        this.exitCancelText = rootView.findViewById(R.id.exitCancelText);
        this.exitConfirmText = rootView.findViewById(R.id.exitConfirmText);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Supplying a parent both sizes the root from it and attaches the root to it.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_exit, parent, false);
        // Adding by hand keeps the return value as the dialog root; a true flag with a null parent
        // throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExitBinding bind(@NonNull View rootView) {
        // The root may come from any inflation, as long as it contains all four ids.
        return new DialogExitBinding(rootView);
    }
}
