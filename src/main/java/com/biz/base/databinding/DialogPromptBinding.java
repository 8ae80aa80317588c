/*
 * Holds an inflated prompt layout with a title, a subtitle and two action text views. bind is the
 * only way to create it, and the constructor resolves all four ids against the given root once.
 */
package com.biz.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.biz.base.R;

/** ViewBinding of layout/dialog_prompt. */
public final class DialogPromptBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvTitle;
    public final TextView tvSubTitle;
    public final TextView tvConfirm;
    public final TextView tvCancel;

    /**
     * Lookups search only beneath rootView and run in field order. An id that is absent from that
     * tree leaves its field null.
     */
    private DialogPromptBinding(View rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.tvSubTitle = rootView.findViewById(R.id.tvSubTitle);
        this.tvConfirm = rootView.findViewById(R.id.tvConfirm);
        this.tvCancel = rootView.findViewById(R.id.tvCancel);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogPromptBinding bind(View rootView) {
        return new DialogPromptBinding(rootView);
    }
}
