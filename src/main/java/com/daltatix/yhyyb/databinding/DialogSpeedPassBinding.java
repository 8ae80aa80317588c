/*
 * Binds layout dialog_speed_pass, exposing a close image, a LottieAnimationView named ivBg and a
 * plain View named vEnter. The inflate overloads converge on the three-argument form, which
 * inflates, optionally attaches and calls bind. bind runs the private constructor, which finds
 * each of the three fields once by id from the root.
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

/** ViewBinding of layout/dialog_speed_pass. */
public final class DialogSpeedPassBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    /**
     * Despite the prefix, ivBg is declared as LottieAnimationView, so the layout's view with this
     * id must be that type or a subclass.
     */
    @NonNull
    public final LottieAnimationView ivBg;

    @NonNull
    public final View vEnter;

    private DialogSpeedPassBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        // findViewById's generic result is cast here; a plain image view under ivBg would throw
        // ClassCastException at construction.
        this.ivBg = rootView.findViewById(R.id.ivBg);
        this.vEnter = rootView.findViewById(R.id.vEnter);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSpeedPassBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no parent layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSpeedPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The attach flag is parent != null, so no attach is attempted on a null parent.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogSpeedPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the new root rather than the parent, which is the view bind must get.
        View root = inflater.inflate(R.layout.dialog_speed_pass, parent, false);
        // attachToParent true needs a non-null parent or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSpeedPassBinding bind(@NonNull View rootView) {
        return new DialogSpeedPassBinding(rootView);
    }
}
