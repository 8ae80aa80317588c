/*
 * Wraps a list item that shows a single game image, exposed as ivGame. All inflate overloads reach
 * the three-argument one, which inflates with attachToRoot false and adds the root to the parent
 * when the flag is set. It returns bind's wrapper, whose constructor looks up the image view once.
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

/** ViewBinding of layout/item_list_embed_game_winning_idea. */
public final class ItemListEmbedGameWinningIdeaBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGame;

    private ItemListEmbedGameWinningIdeaBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // This is the only child field; any other view must be found from getRoot.
        this.ivGame = rootView.findViewById(R.id.ivGame);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListEmbedGameWinningIdeaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the row detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListEmbedGameWinningIdeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemListEmbedGameWinningIdeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_list_embed_game_winning_idea, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListEmbedGameWinningIdeaBinding bind(@NonNull View rootView) {
        return new ItemListEmbedGameWinningIdeaBinding(rootView);
    }
}
