/*
 * Wraps one inflated item of item style 3 and holds references to a game image, a person text,
 * title, subtitle, an amount image with its text, a rating bar and four head images. The
 * constructor resolves all eleven children once. inflate creates the view, detached or added to a
 * parent, and passes it to bind, which is also the entry point for a view the caller inflated
 * itself.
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
import com.biz.base.widget.GameScoreRatingBar;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/item_game_list_v2_item_style_3. */
public final class ItemGameListV2ItemStyle3Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView itemGameImg;

    @NonNull
    public final TextView itemPersonText;

    @NonNull
    public final TextView tvGameTitle;

    @NonNull
    public final TextView tvGameSubTitle;

    @NonNull
    public final ImageView itemAmountImg;

    @NonNull
    public final TextView itemAmountText;

    @NonNull
    public final GameScoreRatingBar gameScoreRatingBar;

    /**
     * The four head images are held as separate fields itemHeadImg1 to itemHeadImg4 rather than in
     * an array, so a caller that wants to loop over them has to gather them itself, in index order
     * 1 to 4.
     */
    @NonNull
    public final ImageView itemHeadImg1;

    @NonNull
    public final ImageView itemHeadImg2;

    @NonNull
    public final ImageView itemHeadImg3;

    @NonNull
    public final ImageView itemHeadImg4;

    /**
     * Eleven lookups run in the order of the fields. Each assignment casts to ImageView, TextView
     * or the rating bar class, and a class mismatch for an id throws ClassCastException while the
     * wrapper is built.
     */
    private ItemGameListV2ItemStyle3Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.itemGameImg = rootView.findViewById(R.id.itemGameImg);
        this.itemPersonText = rootView.findViewById(R.id.itemPersonText);
        this.tvGameTitle = rootView.findViewById(R.id.tvGameTitle);
        this.tvGameSubTitle = rootView.findViewById(R.id.tvGameSubTitle);
        this.itemAmountImg = rootView.findViewById(R.id.itemAmountImg);
        this.itemAmountText = rootView.findViewById(R.id.itemAmountText);
        this.gameScoreRatingBar = rootView.findViewById(R.id.gameScoreRatingBar);
        this.itemHeadImg1 = rootView.findViewById(R.id.itemHeadImg1);
        this.itemHeadImg2 = rootView.findViewById(R.id.itemHeadImg2);
        this.itemHeadImg3 = rootView.findViewById(R.id.itemHeadImg3);
        this.itemHeadImg4 = rootView.findViewById(R.id.itemHeadImg4);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameListV2ItemStyle3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameListV2ItemStyle3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    /**
     * attachToParent true needs a non-null parent because addView is called on it. For example,
     * inflate(inflater, null, true) fails there, while inflate(inflater, null, false) returns a
     * detached item.
     */
    @NonNull
    public static ItemGameListV2ItemStyle3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_game_list_v2_item_style_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameListV2ItemStyle3Binding bind(@NonNull View rootView) {
        return new ItemGameListV2ItemStyle3Binding(rootView);
    }
}
