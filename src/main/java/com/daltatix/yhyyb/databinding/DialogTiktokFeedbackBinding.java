/*
 * Wraps layout dialog_tiktok_feedback, whose only exposed view is the text view tvKnown. All
 * inflate overloads end in the three-argument form, which inflates, optionally attaches and calls
 * bind; the private constructor finds tvKnown once by id and keeps the root for getRoot.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dialog_tiktok_feedback. */
public final class DialogTiktokFeedbackBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvKnown;

    private DialogTiktokFeedbackBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The lookup searches beneath rootView, so the id must be inside this layout.
        this.tvKnown = rootView.findViewById(R.id.tvKnown);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTiktokFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without parent layout params and not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTiktokFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attaching is decided by parent != null, so a missing parent is never added to.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogTiktokFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the inflated root instead of the parent.
        View root = inflater.inflate(R.layout.dialog_tiktok_feedback, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTiktokFeedbackBinding bind(@NonNull View rootView) {
        return new DialogTiktokFeedbackBinding(rootView);
    }
}
