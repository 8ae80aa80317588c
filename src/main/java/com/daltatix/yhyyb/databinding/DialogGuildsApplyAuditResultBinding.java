/*
 * Binds the views of layout dialog_guilds_apply_audit_result: a close image, a second image, a
 * plain View, a title, a list and a text view named tvGo. The inflate overloads narrow down to the
 * three-argument form, which inflates, optionally attaches, and calls bind. bind builds the
 * binding through the private constructor, where each field is resolved once by id from the root,
 * so later access is a plain field read.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dialog_guilds_apply_audit_result. */
public final class DialogGuildsApplyAuditResultBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView iv1;

    /**
     * v2 is typed as a plain View, so callers get only base View methods on it without a cast.
     */
    @NonNull
    public final View v2;

    @NonNull
    public final TextView tvTitle;

    /**
     * Rows appear only once the caller gives this list an adapter and a layout manager.
     */
    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvGo;

    /**
     * Field lookups use the given root, which must be the root of this layout for the ids to
     * resolve.
     */
    private DialogGuildsApplyAuditResultBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.iv1 = rootView.findViewById(R.id.iv1);
        this.v2 = rootView.findViewById(R.id.v2);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.rvList = rootView.findViewById(R.id.rvList);
        this.tvGo = rootView.findViewById(R.id.tvGo);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGuildsApplyAuditResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGuildsApplyAuditResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToParent follows from the parent: null means no attaching, so this overload cannot
        // hit a null addView.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogGuildsApplyAuditResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false here makes inflate return the new root rather than the parent, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.dialog_guilds_apply_audit_result, parent, false);
        // With attachToParent true, parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGuildsApplyAuditResultBinding bind(@NonNull View rootView) {
        return new DialogGuildsApplyAuditResultBinding(rootView);
    }
}
