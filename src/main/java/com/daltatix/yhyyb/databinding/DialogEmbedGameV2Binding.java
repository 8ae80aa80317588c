/*
 * Inflates or binds the second embedded game dialog layout. It exposes a background frame, a rank
 * block with an image, a message and a down icon, two ViewStubs for guide items, and play-more and
 * continue texts. Every inflate overload ends in bind, and the constructor resolves all nine ids
 * once.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dialog_embed_game_v2. */
public final class DialogEmbedGameV2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout flBackground;

    @NonNull
    public final ConstraintLayout clRank;

    @NonNull
    public final ImageView ivRankBg;

    @NonNull
    public final TextView tvRankMessage;

    @NonNull
    public final ImageView ivRankDown;

    /**
     * After the stub is inflated this reference still points at it, but the stub has left the
     * hierarchy. The inflated view comes from ViewStub.inflate, and a second inflate throws.
     */
    @NonNull
    public final ViewStub guideItemGame;

    @NonNull
    public final ViewStub guideItemGameTiktok;

    @NonNull
    public final TextView tvPlayMore;

    @NonNull
    public final TextView tvContinueGame;

    private DialogEmbedGameV2Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.flBackground = rootView.findViewById(R.id.flBackground);
        this.clRank = rootView.findViewById(R.id.clRank);
        this.ivRankBg = rootView.findViewById(R.id.ivRankBg);
        this.tvRankMessage = rootView.findViewById(R.id.tvRankMessage);
        this.ivRankDown = rootView.findViewById(R.id.ivRankDown);
        // The layout id here is guide_item_game in snake case, unlike guideItemGameTiktok below.
        // Renaming either id in the layout needs the matching change here.
        this.guideItemGame = rootView.findViewById(R.id.guide_item_game);
        this.guideItemGameTiktok = rootView.findViewById(R.id.guideItemGameTiktok);
        this.tvPlayMore = rootView.findViewById(R.id.tvPlayMore);
        this.tvContinueGame = rootView.findViewById(R.id.tvContinueGame);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEmbedGameV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEmbedGameV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attaches whenever a parent is supplied.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogEmbedGameV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached first, so the value returned is this layout's own root
        // view.
        View root = inflater.inflate(R.layout.dialog_embed_game_v2, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEmbedGameV2Binding bind(@NonNull View rootView) {
        return new DialogEmbedGameV2Binding(rootView);
    }
}
