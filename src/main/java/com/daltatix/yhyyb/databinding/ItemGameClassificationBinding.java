/*
 * Binds layout item_game_classification, whose only named child is the TextView tvName, looked up
 * once in the private constructor. The inflate overloads funnel into the three-argument one, which
 * inflates, optionally attaches, and then calls bind.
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

/** ViewBinding of layout/item_game_classification. */
public final class ItemGameClassificationBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvName;

    /**
     * The view with id tvName must exist under rootView and be a TextView; otherwise the field is
     * null or the cast fails.
     */
    private ItemGameClassificationBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvName = rootView.findViewById(R.id.tvName);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameClassificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root. A parent passed in
        // still shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.item_game_classification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameClassificationBinding bind(@NonNull View rootView) {
        return new ItemGameClassificationBinding(rootView);
    }
}
