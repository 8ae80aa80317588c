/*
 * Holds a Banner and a CircleIndicator from the com.youth.banner library, taken from the layout
 * R.layout.dm. The inflate overloads inflate dm, attach it if asked, and delegate to bind, whose
 * constructor resolves both widgets by id from the root.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dm. */
public final class ItemOutsideJumpGameListGuildTournamentBinding implements ViewBinding {
    /**
     * Top view of the inflated dm tree, returned by getRoot.
     */
    private final View rootView;
    /**
     * Typed as the Banner class itself, so its library methods can be called on this field without
     * a cast.
     */
    public final Banner banner;
    public final CircleIndicator indicator;

    /**
     * Both widgets are looked up once, from this root's tree only.
     */
    private ItemOutsideJumpGameListGuildTournamentBinding(View rootView) {
        this.rootView = rootView;
        this.banner = rootView.findViewById(R.id.banner);
        this.indicator = rootView.findViewById(R.id.indicator);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOutsideJumpGameListGuildTournamentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOutsideJumpGameListGuildTournamentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes the inflater return the dm root rather than the parent; a parent, if given,
        // still supplies layout params.
        View root = inflater.inflate(R.layout.dm, parent, false);
        if (attachToParent) {
            // When the flag is true the parent must be non-null for the root to be added.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOutsideJumpGameListGuildTournamentBinding bind(@NonNull View rootView) {
        // A new holder is created for each call.
        return new ItemOutsideJumpGameListGuildTournamentBinding(rootView);
    }
}
