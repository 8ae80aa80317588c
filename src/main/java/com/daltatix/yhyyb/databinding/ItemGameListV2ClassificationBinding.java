/*
 * Wraps one inflated item that shows four game slots, each made of a container view, an image and
 * a text, with the fields numbered 1 to 4 by slot. A wrapper is built either by inflate, which
 * reads layout cg, optionally attaches the item to a parent and then calls bind, or by bind
 * directly on a view the caller already holds. All twelve references are fixed at construction and
 * never change.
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

/** ViewBinding of layout/cg. */
public final class ItemGameListV2ClassificationBinding implements ViewBinding {
    private final View rootView;
    /**
     * The card fields are typed as plain View, so their lookup accepts whatever view class the
     * layout uses for these ids, unlike the image and text fields, whose assignment casts to
     * ImageView or TextView.
     */
    public final View cdGame1;
    public final ImageView ivGame1;
    public final TextView tvGame1;
    public final View cdGame2;
    public final ImageView ivGame2;
    public final TextView tvGame2;
    public final View cdGame3;
    public final ImageView ivGame3;
    public final TextView tvGame3;
    public final View cdGame4;
    public final ImageView ivGame4;
    public final TextView tvGame4;

    /**
     * Looks up all twelve children in one pass. Slot n is always cdGameN, ivGameN and tvGameN, so
     * code filling slot 3, for example, uses cdGame3, ivGame3 and tvGame3.
     */
    private ItemGameListV2ClassificationBinding(View rootView) {
        this.rootView = rootView;
        this.cdGame1 = rootView.findViewById(R.id.cdGame1);
        this.ivGame1 = rootView.findViewById(R.id.ivGame1);
        this.tvGame1 = rootView.findViewById(R.id.tvGame1);
        this.cdGame2 = rootView.findViewById(R.id.cdGame2);
        this.ivGame2 = rootView.findViewById(R.id.ivGame2);
        this.tvGame2 = rootView.findViewById(R.id.tvGame2);
        this.cdGame3 = rootView.findViewById(R.id.cdGame3);
        this.ivGame3 = rootView.findViewById(R.id.ivGame3);
        this.tvGame3 = rootView.findViewById(R.id.tvGame3);
        this.cdGame4 = rootView.findViewById(R.id.cdGame4);
        this.ivGame4 = rootView.findViewById(R.id.ivGame4);
        this.tvGame4 = rootView.findViewById(R.id.tvGame4);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2ClassificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2ClassificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a null parent, the call fails at parent.addView, so a
        // caller with no container passes false.
        View root = inflater.inflate(R.layout.cg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2ClassificationBinding bind(@NonNull View rootView) {
        return new ItemGameListV2ClassificationBinding(rootView);
    }
}
