/*
 * Gives typed access to the views of layout dialog_guide: a constraint layout, a frame container,
 * two Group helpers, a text view, and a nested ItemGameBinding for one item inside the dialog.
 * Inflation runs through the three-argument inflate, which creates the root, optionally adds it to
 * a parent, and passes it to bind. The private constructor then resolves every field by id from
 * that root, and builds the nested binding from the view found under guideItemGame rather than
 * from rootView.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dialog_guide. */
public final class DialogGuideBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout guideView;

    @NonNull
    public final FrameLayout guideItemContainer;

    /**
     * Callers reach the item's own views through this nested binding instead of looking them up on
     * the dialog root.
     */
    @NonNull
    public final ItemGameBinding guideItemGame;

    /**
     * Per ConstraintLayout, a Group's visibility is applied to every view it references, so
     * toggling groupA or groupB shows or hides a whole set at once.
     */
    @NonNull
    public final Group groupA;

    @NonNull
    public final Group groupB;

    @NonNull
    public final TextView tvBBtn;

    private DialogGuideBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.guideView = rootView.findViewById(R.id.guideView);
        this.guideItemContainer = rootView.findViewById(R.id.guideItemContainer);
        // The view found here becomes the root handed to ItemGameBinding.bind; this class does no
        // separate inflation of the item layout.
        this.guideItemGame = ItemGameBinding.bind(rootView.findViewById(R.id.guideItemGame));
        this.groupA = rootView.findViewById(R.id.groupA);
        this.groupB = rootView.findViewById(R.id.groupB);
        this.tvBBtn = rootView.findViewById(R.id.tvBBtn);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no parent layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the inflated root; the parent, when given, only
        // shapes the root's layout params.
        View root = inflater.inflate(R.layout.dialog_guide, parent, false);
        // Precondition: parent must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGuideBinding bind(@NonNull View rootView) {
        return new DialogGuideBinding(rootView);
    }
}
