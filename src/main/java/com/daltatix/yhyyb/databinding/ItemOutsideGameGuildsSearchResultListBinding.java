/*
 * Holds the five views of the item_outside_game_guilds_search_result_list layout: icon, guild
 * name, subtitle, leader and id text. Callers get an instance through one of the inflate
 * overloads, which inflate the layout and optionally attach it, or through bind on an existing
 * view. Either way the constructor performs the id lookups once.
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

/** ViewBinding of layout/item_outside_game_guilds_search_result_list. */
public final class ItemOutsideGameGuildsSearchResultListBinding implements ViewBinding {
    /**
     * Top view of this item; the field lookups below search this tree only.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGuildsIcon;

    @NonNull
    public final TextView tvGuildsName;

    @NonNull
    public final TextView tvGameSubTitle;

    @NonNull
    public final TextView tvGuildsLeader;

    @NonNull
    public final TextView tvGuildsId;

    /**
     * Fields are final and assigned only here, so a holder always points at the views of the root
     * it was built with.
     */
    private ItemOutsideGameGuildsSearchResultListBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGuildsIcon = rootView.findViewById(R.id.ivGuildsIcon);
        this.tvGuildsName = rootView.findViewById(R.id.tvGuildsName);
        this.tvGameSubTitle = rootView.findViewById(R.id.tvGameSubTitle);
        this.tvGuildsLeader = rootView.findViewById(R.id.tvGuildsLeader);
        this.tvGuildsId = rootView.findViewById(R.id.tvGuildsId);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOutsideGameGuildsSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is inflated standalone, so the caller decides later where it
        // goes and with what layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOutsideGameGuildsSearchResultListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // For example, inflate(inflater, container) attaches to container, and inflate(inflater,
        // null) leaves the view detached.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemOutsideGameGuildsSearchResultListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed to the inflater on purpose: the parent still shapes layout params, but
        // the call returns the item root for bind.
        View root = inflater.inflate(R.layout.item_outside_game_guilds_search_result_list, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true; the root is then appended as the
            // parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOutsideGameGuildsSearchResultListBinding bind(@NonNull View rootView) {
        // Does not inflate anything; the given view must already contain the ids this layout
        // defines.
        return new ItemOutsideGameGuildsSearchResultListBinding(rootView);
    }
}
