/*
 * Binds layout item_game, holding fifteen child views as final fields. These are images, a
 * VideoView with its voice icon, name, column, amount, comment and person texts, four head images
 * and two tag texts. All are resolved by id once in the private constructor, reached only through
 * bind. The inflate overloads form a chain: the one-argument form passes a null parent, the
 * two-argument form attaches exactly when a parent is given, and the three-argument form inflates
 * and optionally attaches before calling bind. Callers then read the public fields directly, with
 * no further lookups.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/item_game. */
public final class ItemGameBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView itemGameImg;

    @NonNull
    public final VideoView itemGameVideo;

    @NonNull
    public final ImageView itemGameVideoVoice;

    @NonNull
    public final TextView itemNameText;

    @NonNull
    public final TextView itemColumnText;

    @NonNull
    public final TextView itemAmountText;

    @NonNull
    public final TextView itemCommentText;

    @NonNull
    public final TextView itemPersonText;

    @NonNull
    public final ImageView itemHeadImg1;

    @NonNull
    public final ImageView itemHeadImg2;

    @NonNull
    public final ImageView itemHeadImg3;

    @NonNull
    public final ImageView itemHeadImg4;

    @NonNull
    public final TextView itemTagEmbedGame;

    @NonNull
    public final TextView itemTagNoInstall;

    @NonNull
    public final ImageView ivEmbeddedGameTag;

    /**
     * Runs fifteen findViewById calls against rootView, so building a binding costs one tree
     * search per field. Reusing one binding per view avoids repeating that cost. A missing id
     * yields null, and a view of a different class than the field throws ClassCastException.
     */
    private ItemGameBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.itemGameImg = rootView.findViewById(R.id.itemGameImg);
        this.itemGameVideo = rootView.findViewById(R.id.itemGameVideo);
        this.itemGameVideoVoice = rootView.findViewById(R.id.itemGameVideoVoice);
        this.itemNameText = rootView.findViewById(R.id.itemNameText);
        this.itemColumnText = rootView.findViewById(R.id.itemColumnText);
        this.itemAmountText = rootView.findViewById(R.id.itemAmountText);
        this.itemCommentText = rootView.findViewById(R.id.itemCommentText);
        this.itemPersonText = rootView.findViewById(R.id.itemPersonText);
        this.itemHeadImg1 = rootView.findViewById(R.id.itemHeadImg1);
        this.itemHeadImg2 = rootView.findViewById(R.id.itemHeadImg2);
        this.itemHeadImg3 = rootView.findViewById(R.id.itemHeadImg3);
        this.itemHeadImg4 = rootView.findViewById(R.id.itemHeadImg4);
        this.itemTagEmbedGame = rootView.findViewById(R.id.itemTagEmbedGame);
        this.itemTagNoInstall = rootView.findViewById(R.id.itemTagNoInstall);
        this.ivEmbeddedGameTag = rootView.findViewById(R.id.ivEmbeddedGameTag);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater has no parent to create LayoutParams from. The root
     * therefore gets no LayoutParams from its XML width and height attributes.
     */
    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches exactly when parent is non-null. For example, inflate(inflater, list) behaves like
     * inflate(inflater, list, true), while inflate(inflater, null) behaves like inflate(inflater,
     * null, false).
     */
    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as this layout's root. An inflate
        // call with attach true would instead return parent, and bind would then search the wrong
        // tree.
        View root = inflater.inflate(R.layout.item_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameBinding bind(@NonNull View rootView) {
        return new ItemGameBinding(rootView);
    }
}
