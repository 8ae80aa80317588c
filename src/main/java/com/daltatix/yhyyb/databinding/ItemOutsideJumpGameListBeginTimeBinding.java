/*
 * Binds the single tvBeginTime text view of the layout R.layout.dk. An instance comes from
 * inflate, which inflates that layout and optionally attaches it, or from bind on an existing
 * view; the constructor then looks up the text view once.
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

/** ViewBinding of layout/dk. */
public final class ItemOutsideJumpGameListBeginTimeBinding implements ViewBinding {
    /**
     * The inflated layout's top view; tvBeginTime is looked up inside it.
     */
    private final View rootView;
    public final TextView tvBeginTime;

    /**
     * The only path to an instance is bind, which passes in the root.
     */
    private ItemOutsideJumpGameListBeginTimeBinding(View rootView) {
        this.rootView = rootView;
        this.tvBeginTime = rootView.findViewById(R.id.tvBeginTime);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOutsideJumpGameListBeginTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOutsideJumpGameListBeginTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the root of dk itself, and the parent, if any,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.dk, parent, false);
        if (attachToParent) {
            // When attachToParent is true, a non-null parent has to be passed so the root can be
            // added here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOutsideJumpGameListBeginTimeBinding bind(@NonNull View rootView) {
        // Builds a fresh holder over rootView on each call.
        return new ItemOutsideJumpGameListBeginTimeBinding(rootView);
    }
}
