/*
 * Binds a header layout and keeps references to its two TextViews, tvMoney and tvWithdraw, which
 * the constructor locates by id. The inflate chain resolves to the three-argument overload, which
 * inflates, attaches if requested and binds. getRoot returns the same view that was passed to
 * bind.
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

/** ViewBinding of layout/layout_game_list_v2_more_outside_jump_header. */
public final class LayoutGameListV2MoreOutsideJumpHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvWithdraw;

    /**
     * The constructor is private and reached only through bind, so each instance wraps a tree
     * whose children were looked up exactly once.
     */
    private LayoutGameListV2MoreOutsideJumpHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvMoney = rootView.findViewById(R.id.tvMoney);
        this.tvWithdraw = rootView.findViewById(R.id.tvWithdraw);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameListV2MoreOutsideJumpHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_width and layout_height attributes are not turned
        // into layout params until a caller adds the view to some container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGameListV2MoreOutsideJumpHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static LayoutGameListV2MoreOutsideJumpHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_game_list_v2_more_outside_jump_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameListV2MoreOutsideJumpHeaderBinding bind(@NonNull View rootView) {
        return new LayoutGameListV2MoreOutsideJumpHeaderBinding(rootView);
    }
}
