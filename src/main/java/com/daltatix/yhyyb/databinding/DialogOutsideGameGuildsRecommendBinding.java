/*
 * Wraps layout dialog_outside_game_guilds_recommend, exposing a close image and a RecyclerView
 * named rvGuilds. The inflate overloads converge on the three-argument form, which inflates,
 * optionally attaches and passes the root to bind. bind calls the private constructor, which
 * resolves both fields once by id so callers can read them directly.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dialog_outside_game_guilds_recommend. */
public final class DialogOutsideGameGuildsRecommendBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * The list stays empty until the caller sets an adapter and a layout manager on it; this class
     * sets neither.
     */
    @NonNull
    public final RecyclerView rvGuilds;

    private DialogOutsideGameGuildsRecommendBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        // Both lookups use rootView, so the ids must be inside this layout.
        this.rvGuilds = rootView.findViewById(R.id.rvGuilds);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOutsideGameGuildsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no parent layout params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOutsideGameGuildsRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The flag is computed from the parent, so this overload attaches only when one is given.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogOutsideGameGuildsRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the return value as the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_outside_game_guilds_recommend, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOutsideGameGuildsRecommendBinding bind(@NonNull View rootView) {
        return new DialogOutsideGameGuildsRecommendBinding(rootView);
    }
}
