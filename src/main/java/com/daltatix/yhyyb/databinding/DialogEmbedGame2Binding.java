/*
 * Inflates or binds a game dialog layout with a close icon, a game icon, a game name and a
 * continue text. Callers pick an inflate overload or bind an existing root; every path ends in
 * bind, which resolves the four ids once.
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

/** ViewBinding of layout/dialog_embed_game_2. */
public final class DialogEmbedGame2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvContinueGame;

    private DialogEmbedGame2Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.tvContinueGame = rootView.findViewById(R.id.tvContinueGame);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEmbedGame2Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: the root is detached and gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEmbedGame2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogEmbedGame2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to inflate only to generate the root's layout params, since attachToRoot
        // is false.
        View root = inflater.inflate(R.layout.dialog_embed_game_2, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps the returned root as the inflated view itself rather than
            // the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEmbedGame2Binding bind(@NonNull View rootView) {
        return new DialogEmbedGame2Binding(rootView);
    }
}
