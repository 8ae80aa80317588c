/*
 * Wraps layout dialog_search_all_delete, exposing three text views: tvClose, tvCancel and
 * tvConfirm. Inflation goes through the three-argument inflate, which creates the root, attaches
 * it if asked, and passes it to bind. The private constructor looks up each text view by id once
 * from the root, and getRoot returns that root as the dialog's content view.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dialog_search_all_delete. */
public final class DialogSearchAllDeleteBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    /**
     * All three lookups search under rootView, so the ids must belong to this layout.
     */
    private DialogSearchAllDeleteBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvClose = rootView.findViewById(R.id.tvClose);
        this.tvCancel = rootView.findViewById(R.id.tvCancel);
        this.tvConfirm = rootView.findViewById(R.id.tvConfirm);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSearchAllDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSearchAllDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attaching follows parent != null, so a null parent cannot trigger addView.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogSearchAllDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the new root itself; true would return the parent and give bind the wrong
        // view.
        View root = inflater.inflate(R.layout.dialog_search_all_delete, parent, false);
        // A true attachToParent requires a non-null parent; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSearchAllDeleteBinding bind(@NonNull View rootView) {
        return new DialogSearchAllDeleteBinding(rootView);
    }
}
