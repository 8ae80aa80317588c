/*
 * Binds one guild application audit row: a guild name text, a plain View named vPoint and a status
 * text. The inflate overloads converge on the three-argument form, which inflates, attaches on
 * request and hands the root to bind. The constructor caches the three child views, so callers can
 * set the name, the status and the vPoint view's state directly.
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

/** ViewBinding of layout/item_guilds_apply_audit_result. */
public final class ItemGuildsApplyAuditResultBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvGuildsName;

    /**
     * The field is typed as View, so only base View properties such as visibility or background
     * are available without a cast.
     */
    @NonNull
    public final View vPoint;

    @NonNull
    public final TextView tvStatus;

    private ItemGuildsApplyAuditResultBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvGuildsName = rootView.findViewById(R.id.tvGuildsName);
        this.vPoint = rootView.findViewById(R.id.vPoint);
        this.tvStatus = rootView.findViewById(R.id.tvStatus);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGuildsApplyAuditResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGuildsApplyAuditResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGuildsApplyAuditResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent may be null here only when attachToParent is false, since addView below is
        // called on it.
        View root = inflater.inflate(R.layout.item_guilds_apply_audit_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGuildsApplyAuditResultBinding bind(@NonNull View rootView) {
        return new ItemGuildsApplyAuditResultBinding(rootView);
    }
}
