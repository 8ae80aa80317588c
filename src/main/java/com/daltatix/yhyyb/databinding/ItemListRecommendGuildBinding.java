/*
 * Holds typed references to the views of the item_list_recommend_guild layout, so a caller can
 * fill in the guild icon, the text fields and the introduction row without looking views up again.
 * Each inflate overload builds the view tree from the layout resource, adds it to a parent if
 * asked, and passes the root to bind. bind calls the private constructor, which resolves every
 * field by id against that root once.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/item_list_recommend_guild. */
public final class ItemListRecommendGuildBinding implements ViewBinding {
    /**
     * Top view of the inflated layout; every public field below is a view found inside this tree
     * by findViewById.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGuildIcon;

    @NonNull
    public final TextView tvGuildsName;

    @NonNull
    public final TextView tvGuildsNum;

    @NonNull
    public final TextView tvGuildsPresident;

    @NonNull
    public final TextView tvGuildsIntroduction;

    @NonNull
    public final ImageView ivArrow;

    /**
     * Unlike the other fields, this is a container (a ConstraintLayout) rather than a single
     * widget, so callers can show, hide or click the whole introduction row through it.
     */
    @NonNull
    public final ConstraintLayout clGuildsIntroduction;

    /**
     * Private, so instances come only through bind; each id lookup happens once here, and later
     * reads of the fields are plain field accesses.
     */
    private ItemListRecommendGuildBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGuildIcon = rootView.findViewById(R.id.ivGuildIcon);
        this.tvGuildsName = rootView.findViewById(R.id.tvGuildsName);
        this.tvGuildsNum = rootView.findViewById(R.id.tvGuildsNum);
        this.tvGuildsPresident = rootView.findViewById(R.id.tvGuildsPresident);
        this.tvGuildsIntroduction = rootView.findViewById(R.id.tvGuildsIntroduction);
        this.ivArrow = rootView.findViewById(R.id.ivArrow);
        this.clGuildsIntroduction = rootView.findViewById(R.id.clGuildsIntroduction);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListRecommendGuildBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated detached and any layout_* attributes on its
        // XML root are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListRecommendGuildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attachment follows from whether a parent exists: inflate(inflater, group) becomes
        // inflate(inflater, group, true), and inflate(inflater, null) becomes inflate(inflater,
        // null, false).
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemListRecommendGuildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view and makes it return the new
        // root rather than the parent, while a non-null parent still supplies layout params for
        // that root.
        View root = inflater.inflate(R.layout.item_list_recommend_guild, parent, false);
        if (attachToParent) {
            // Attaching here, after inflation, adds the root as the parent's last child using the
            // layout params set during inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListRecommendGuildBinding bind(@NonNull View rootView) {
        return new ItemListRecommendGuildBinding(rootView);
    }
}
