/*
 * Exposes the game card views of a cover layout: an icon ImageView, name and subtitle TextViews,
 * and a red-packet ImageView paired with a red-packet TextView. The one- and two-argument inflate
 * overloads forward to the three-argument form. That form inflates against the optional parent,
 * adds the root to it when requested and calls bind. bind hands the root to the private
 * constructor, which fills the five fields.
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

/** ViewBinding of layout/layout_tiktok_cover_video_operate_game. */
public final class LayoutTiktokCoverVideoOperateGameBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvGameSubTitle;

    @NonNull
    public final ImageView ivRedPacket;

    @NonNull
    public final TextView tvGameRedPacket;

    /**
     * All five lookups start from rootView, so the binding behaves the same whether the root was
     * just inflated or came from elsewhere.
     */
    private LayoutTiktokCoverVideoOperateGameBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.tvGameSubTitle = rootView.findViewById(R.id.tvGameSubTitle);
        this.ivRedPacket = rootView.findViewById(R.id.ivRedPacket);
        this.tvGameRedPacket = rootView.findViewById(R.id.tvGameRedPacket);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTiktokCoverVideoOperateGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTiktokCoverVideoOperateGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static LayoutTiktokCoverVideoOperateGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_tiktok_cover_video_operate_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTiktokCoverVideoOperateGameBinding bind(@NonNull View rootView) {
        return new LayoutTiktokCoverVideoOperateGameBinding(rootView);
    }
}
