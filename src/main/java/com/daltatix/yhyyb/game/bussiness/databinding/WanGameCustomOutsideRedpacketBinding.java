/*
 * Binds the red-packet outside layout: a FrameLayout root holding a custom floating red-packet
 * entry view and an image view. bind finds both children in order and throws on the first one
 * missing, so every returned instance has both views set. The inflate overloads inflate the layout
 * and delegate to bind. getRoot returns the root typed as FrameLayout.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.daltatix.yhyyb.game.bussiness.widget.RedPacketProcessFloatEnter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

/**
 * The root field and getRoot are typed FrameLayout, so bind's cast fixes the root's required
 * class.
 */
public final class WanGameCustomOutsideRedpacketBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RedPacketProcessFloatEnter vRedPacketFloat;

    @NonNull
    public final ImageView ivMore;

    private WanGameCustomOutsideRedpacketBinding(@NonNull FrameLayout rootView, @NonNull RedPacketProcessFloatEnter vRedPacketFloat, @NonNull ImageView ivMore) {
        this.rootView = rootView;
        this.vRedPacketFloat = vRedPacketFloat;
        this.ivMore = ivMore;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameCustomOutsideRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameCustomOutsideRedpacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wan_game_custom_outside_redpacket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameCustomOutsideRedpacketBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // A break jumps past construction to the exception code. With two checks, the reported id
        // is vRedPacketFloat if that view is missing, and otherwise ivMore.
        missingId: {
            id = R.id.vRedPacketFloat;
            RedPacketProcessFloatEnter vRedPacketFloat = (RedPacketProcessFloatEnter) rootView.findViewById(id);
            if (vRedPacketFloat == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = (ImageView) rootView.findViewById(id);
            if (ivMore == null) {
                break missingId;
            }

            // Runs only when both views were found, and it also requires the root to be a
            // FrameLayout for the cast.
            return new WanGameCustomOutsideRedpacketBinding((FrameLayout) rootView, vRedPacketFloat, ivMore);
        }
        // getResourceName resolves the failing numeric id to its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
