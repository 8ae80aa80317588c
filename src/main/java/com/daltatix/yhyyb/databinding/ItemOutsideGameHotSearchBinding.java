/*
 * Binds the game icon, game name and money text of the item_outside_game_hot_search layout. The
 * inflate overloads inflate the layout, optionally add it to a parent, and return the holder built
 * by bind, whose constructor resolves the three views once.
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

/** ViewBinding of layout/item_outside_game_hot_search. */
public final class ItemOutsideGameHotSearchBinding implements ViewBinding {
    /**
     * The inflated item's top view, returned by getRoot.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvGameMoney;

    /**
     * Looks each view up by id inside rootView, so the holder always refers to the views of this
     * one item.
     */
    private ItemOutsideGameHotSearchBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.tvGameMoney = rootView.findViewById(R.id.tvGameMoney);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOutsideGameHotSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent, which means no attachment and no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOutsideGameHotSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The attach flag is true exactly when a parent is supplied.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemOutsideGameHotSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returning the root rather than the parent relies on passing false here, which is why
        // attaching is done as a separate step.
        View root = inflater.inflate(R.layout.item_outside_game_hot_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOutsideGameHotSearchBinding bind(@NonNull View rootView) {
        // Wraps an existing root in a new holder; used by every inflate overload and usable
        // directly on an already inflated view.
        return new ItemOutsideGameHotSearchBinding(rootView);
    }
}
