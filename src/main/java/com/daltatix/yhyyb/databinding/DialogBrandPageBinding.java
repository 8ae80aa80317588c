/*
 * Inflates or binds the brand page dialog layout, holding its close icon, enter icon and Lottie
 * animation view. The one- and two-argument inflate calls delegate to the three-argument form,
 * which inflates, attaches if asked and hands the root to bind.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dialog_brand_page. */
public final class DialogBrandPageBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LottieAnimationView laAnimation;

    @NonNull
    public final ImageView ivEnter;

    private DialogBrandPageBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        // The animation view is looked up like any other; nothing here loads or starts an
        // animation.
        this.laAnimation = rootView.findViewById(R.id.laAnimation);
        this.ivEnter = rootView.findViewById(R.id.ivEnter);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBrandPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBrandPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passing a parent both supplies layout params and turns on attaching: a non-null
        // FrameLayout gets the root added as its last child.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogBrandPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true while parent is null, addView below throws.
        View root = inflater.inflate(R.layout.dialog_brand_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBrandPageBinding bind(@NonNull View rootView) {
        return new DialogBrandPageBinding(rootView);
    }
}
