/*
 * Binds layout item_game_intention and holds four children: an ImageView and TextView for the
 * game, a plain View vSelected and an ImageView ivSelected. Every field is filled once by id in
 * the private constructor. The inflate overloads delegate to the three-argument one, which
 * inflates unattached, adds the root to the parent if asked, and calls bind.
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

/** ViewBinding of layout/item_game_intention. */
public final class ItemGameIntentionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGame;

    @NonNull
    public final TextView tvGame;

    /**
     * Typed as plain View, so any widget class with id vSelected satisfies the assignment.
     */
    @NonNull
    public final View vSelected;

    @NonNull
    public final ImageView ivSelected;

    private ItemGameIntentionBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGame = rootView.findViewById(R.id.ivGame);
        this.tvGame = rootView.findViewById(R.id.tvGame);
        this.vSelected = rootView.findViewById(R.id.vSelected);
        this.ivSelected = rootView.findViewById(R.id.ivSelected);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameIntentionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameIntentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameIntentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the result is the item root; attachment, when requested,
        // happens on the next line instead.
        View root = inflater.inflate(R.layout.item_game_intention, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameIntentionBinding bind(@NonNull View rootView) {
        return new ItemGameIntentionBinding(rootView);
    }
}
