/*
 * Holds an already inflated loading layout: bind looks up the progress text view once and hands
 * it, with the root, to the private constructor, so the view is never searched for again.
 */
package com.biz.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.biz.base.R;

/** ViewBinding of layout/dialog_loading. */
public final class DialogLoadingBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvProgress;

    private DialogLoadingBinding(View rootView, TextView tvProgress) {
        this.rootView = rootView;
        this.tvProgress = tvProgress;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogLoadingBinding bind(View rootView) {
        return new DialogLoadingBinding(rootView, rootView.findViewById(R.id.tvProgress));
    }
}
