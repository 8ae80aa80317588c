/*
 * Exposes the views of layout dialog_speed_pass_2: a close image, an image named ivRedBag, three
 * game slots each made of an icon and a text, and an enter image. Callers inflate through one of
 * three overloads, all ending in the three-argument form, or call bind on an existing view. The
 * private constructor resolves all nine fields once by id from the root, so each slot can be
 * filled by reading fields rather than searching the tree.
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

/** ViewBinding of layout/dialog_speed_pass_2. */
public final class DialogSpeedPass2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivRedBag;

    /**
     * The three slots share one pattern: ivGameN holds the icon and tvGameN the matching text, for
     * N from 1 to 3, so filling slot 2 means setting ivGame2 and tvGame2 together.
     */
    @NonNull
    public final ImageView ivGame1;

    @NonNull
    public final TextView tvGame1;

    @NonNull
    public final ImageView ivGame2;

    @NonNull
    public final TextView tvGame2;

    @NonNull
    public final ImageView ivGame3;

    @NonNull
    public final TextView tvGame3;

    @NonNull
    public final ImageView ivEnter;

    /**
     * Every lookup runs against rootView, which must be the root of this layout for the ids to
     * resolve.
     */
    private DialogSpeedPass2Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.ivRedBag = rootView.findViewById(R.id.ivRedBag);
        // Slots are resolved in order 1, 2, 3; each image and text pair is found side by side.
        this.ivGame1 = rootView.findViewById(R.id.ivGame1);
        this.tvGame1 = rootView.findViewById(R.id.tvGame1);
        this.ivGame2 = rootView.findViewById(R.id.ivGame2);
        this.tvGame2 = rootView.findViewById(R.id.tvGame2);
        this.ivGame3 = rootView.findViewById(R.id.ivGame3);
        this.tvGame3 = rootView.findViewById(R.id.tvGame3);
        this.ivEnter = rootView.findViewById(R.id.ivEnter);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSpeedPass2Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is not attached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSpeedPass2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // This form attaches only when a parent exists, since the flag is computed as parent !=
        // null.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogSpeedPass2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the result as the inflated root; with true the inflater would hand back the
        // parent.
        View root = inflater.inflate(R.layout.dialog_speed_pass_2, parent, false);
        // Passing true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSpeedPass2Binding bind(@NonNull View rootView) {
        return new DialogSpeedPass2Binding(rootView);
    }
}
