/*
 * Inflates or binds a dialog layout holding three constraint groups, a style A block with close
 * and game images, a nested binding for style B, an arrow image and a custom mask view. The
 * constructor resolves each id once, and the style B entry is a binding built from its own root
 * rather than a view.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.EmbedGameWinningIdeaV2DialogFrame2MaskView;

/** ViewBinding of layout/dialog_embed_game_winning_idea_v2. */
public final class DialogEmbedGameWinningIdeaV2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout cl1;

    @NonNull
    public final ConstraintLayout cl2;

    @NonNull
    public final ConstraintLayout cl3;

    @NonNull
    public final ConstraintLayout clGameStyleA;

    @NonNull
    public final ImageView ivCloseStyleA;

    @NonNull
    public final ImageView ivGameStyleA;

    /**
     * The inner layout's views are reached through this binding, whose root is the view with id
     * clGameStyleB.
     */
    @NonNull
    public final LayoutEmbedGameWinningIdeaV2StyleBBinding clGameStyleB;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final EmbedGameWinningIdeaV2DialogFrame2MaskView frame2MaskView;

    private DialogEmbedGameWinningIdeaV2Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.cl1 = rootView.findViewById(R.id.cl1);
        this.cl2 = rootView.findViewById(R.id.cl2);
        this.cl3 = rootView.findViewById(R.id.cl3);
        this.clGameStyleA = rootView.findViewById(R.id.clGameStyleA);
        this.ivCloseStyleA = rootView.findViewById(R.id.ivCloseStyleA);
        this.ivGameStyleA = rootView.findViewById(R.id.ivGameStyleA);
        // The included root is found by id and passed to the nested bind; if the layout changes
        // that id, this lookup is what breaks.
        this.clGameStyleB = LayoutEmbedGameWinningIdeaV2StyleBBinding.bind(rootView.findViewById(R.id.clGameStyleB));
        this.ivArrow = rootView.findViewById(R.id.ivArrow);
        this.frame2MaskView = rootView.findViewById(R.id.frame2MaskView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEmbedGameWinningIdeaV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEmbedGameWinningIdeaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // A non-null parent means the root is attached.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogEmbedGameWinningIdeaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A detached inflate against parent keeps the root's layout params. addView below attaches
        // only when asked, and then it needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_embed_game_winning_idea_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEmbedGameWinningIdeaV2Binding bind(@NonNull View rootView) {
        // This also works on roots inflated by other means, as long as they contain every id
        // above.
        return new DialogEmbedGameWinningIdeaV2Binding(rootView);
    }
}
