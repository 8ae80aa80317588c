/*
 * Binds the enhanced red-packet outside layout: a FrameLayout root holding three custom views for
 * a piggy bank, a sidebar entry and ad-free time tips, plus an image view. bind looks up the four
 * children in a fixed order and throws at the first one missing, so any instance it returns holds
 * four non-null, correctly typed views and a FrameLayout root. The inflate overloads only inflate
 * the layout and then go through the same bind. Because the checks happen once at bind time,
 * callers can use the fields afterwards without null checks.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketAdFreeTimeTips;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketPiggyBankView;
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketSidebarEnter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

/**
 * Implements ViewBinding with a covariant getRoot returning FrameLayout, so callers get the
 * concrete root type without casting.
 */
public final class WanGameCustomOutsideEnhancedRedpacketBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EnhancedRedPacketPiggyBankView piggyView;

    @NonNull
    public final EnhancedRedPacketSidebarEnter sidebarEnter;

    @NonNull
    public final EnhancedRedPacketAdFreeTimeTips adFreeTimeTips;

    @NonNull
    public final ImageView ivMore;

    /**
     * Stores views that bind has already found and checked; no lookups happen here.
     */
    private WanGameCustomOutsideEnhancedRedpacketBinding(@NonNull FrameLayout rootView, @NonNull EnhancedRedPacketPiggyBankView piggyView, @NonNull EnhancedRedPacketSidebarEnter sidebarEnter, @NonNull EnhancedRedPacketAdFreeTimeTips adFreeTimeTips, @NonNull ImageView ivMore) {
        this.rootView = rootView;
        this.piggyView = piggyView;
        this.sidebarEnter = sidebarEnter;
        this.adFreeTimeTips = adFreeTimeTips;
        this.ivMore = ivMore;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameCustomOutsideEnhancedRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameCustomOutsideEnhancedRedpacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, with parent used for layout params. When attachToParent
        // is true the explicit addView attaches it, and parent must then be non-null.
        View root = inflater.inflate(R.layout.wan_game_custom_outside_enhanced_redpacket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameCustomOutsideEnhancedRedpacketBinding bind(@NonNull View rootView) {
        // id holds the last id looked up, so the exception names the missing view.
        int id;
        // Any break leaves this labeled block before construction and falls through to the
        // exception, with id set to the lookup that failed.
        missingId: {
            id = R.id.piggyView;
            // The cast to the custom type happens before the null check; a null result casts
            // cleanly, while a view of another class under this id throws ClassCastException.
            EnhancedRedPacketPiggyBankView piggyView = (EnhancedRedPacketPiggyBankView) rootView.findViewById(id);
            if (piggyView == null) {
                break missingId;
            }

            id = R.id.sidebarEnter;
            EnhancedRedPacketSidebarEnter sidebarEnter = (EnhancedRedPacketSidebarEnter) rootView.findViewById(id);
            if (sidebarEnter == null) {
                break missingId;
            }

            id = R.id.adFreeTimeTips;
            EnhancedRedPacketAdFreeTimeTips adFreeTimeTips = (EnhancedRedPacketAdFreeTimeTips) rootView.findViewById(id);
            if (adFreeTimeTips == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView ivMore = (ImageView) rootView.findViewById(id);
            if (ivMore == null) {
                break missingId;
            }

            // Reached only after all four lookups returned views. The root cast fails with
            // ClassCastException unless the root is a FrameLayout.
            return new WanGameCustomOutsideEnhancedRedpacketBinding((FrameLayout) rootView, piggyView, sidebarEnter, adFreeTimeTips, ivMore);
        }
        // Converts the failing id into its package:type/entry name. For example, if piggyView and
        // sidebarEnter are found but adFreeTimeTips is not, id is R.id.adFreeTimeTips and its name
        // is used.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message ends with that resource name, which identifies the missing view.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
