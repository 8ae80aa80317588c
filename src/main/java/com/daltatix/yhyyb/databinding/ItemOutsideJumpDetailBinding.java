/*
 * Caches the six views of the item_outside_jump_detail layout: a number text, a finish image, a
 * reward text, a status text, a reward card image and a title. The inflate overloads inflate the
 * layout, attach it to a parent when asked, and return what bind builds. The private constructor
 * performs each id lookup once against the root, so the fields are ready when the holder is
 * returned.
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

/** ViewBinding of layout/item_outside_jump_detail. */
public final class ItemOutsideJumpDetailBinding implements ViewBinding {
    /**
     * Top view of the inflated item; the six fields are found inside it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final ImageView ivFinish;

    @NonNull
    public final TextView tvReward;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final ImageView ivRewardCard;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance goes through bind; the fields are final and fixed to this root.
     */
    private ItemOutsideJumpDetailBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvNum = rootView.findViewById(R.id.tvNum);
        this.ivFinish = rootView.findViewById(R.id.ivFinish);
        this.tvReward = rootView.findViewById(R.id.tvReward);
        this.tvStatus = rootView.findViewById(R.id.tvStatus);
        this.ivRewardCard = rootView.findViewById(R.id.ivRewardCard);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOutsideJumpDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the item is created detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOutsideJumpDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // inflate(inflater, group) attaches to group; inflate(inflater, null) does not attach.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemOutsideJumpDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned value as the item root, not the parent, which bind depends on.
        View root = inflater.inflate(R.layout.item_outside_jump_detail, parent, false);
        if (attachToParent) {
            // Attaching happens here, after inflation, when the flag is set.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOutsideJumpDetailBinding bind(@NonNull View rootView) {
        // Wraps an already inflated view of this layout; it does no inflation of its own.
        return new ItemOutsideJumpDetailBinding(rootView);
    }
}
