/*
 * Wraps the view tree inflated from layout dialog_game_intention and hands callers its list and
 * its two text views as ready-made fields, so no id lookups are needed after construction. Every
 * inflate overload ends in the three-argument one, which inflates the layout, attaches it only on
 * request, and passes the new root to bind. bind runs the private constructor, which resolves each
 * field once by id from that root and keeps the root for getRoot.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dialog_game_intention. */
public final class DialogGameIntentionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * The list shows rows only after the caller sets an adapter and a layout manager on it; this
     * class sets neither.
     */
    @NonNull
    public final RecyclerView rvGameList;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvCancel;

    private DialogGameIntentionBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Lookups search the subtree under rootView, so each id must belong to a view inside this
        // layout.
        this.rvGameList = rootView.findViewById(R.id.rvGameList);
        this.tvConfirm = rootView.findViewById(R.id.tvConfirm);
        this.tvCancel = rootView.findViewById(R.id.tvCancel);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGameIntentionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGameIntentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The attach flag is derived from the parent: a null parent gives false, so this form can
        // never ask to attach to a missing parent.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogGameIntentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachRoot stays false so the call returns the new root itself; with true it would
        // return the parent, and bind would then search ids from the wrong view.
        View root = inflater.inflate(R.layout.dialog_game_intention, parent, false);
        // A true flag with a null parent throws NullPointerException on the next line, so callers
        // passing true must also pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGameIntentionBinding bind(@NonNull View rootView) {
        return new DialogGameIntentionBinding(rootView);
    }
}
