/*
 * Holds the views of layout dialog_join_guilds_tips: a subtitle, a tips text and a tvGo text view.
 * Inflation funnels into the three-argument inflate, which creates the root, attaches it on
 * request and passes it to bind. The private constructor resolves each of the three fields by id
 * from that root, so callers read fields instead of searching the tree again.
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

/** ViewBinding of layout/dialog_join_guilds_tips. */
public final class DialogJoinGuildsTipsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvGo;

    /**
     * Each lookup scans the subtree under rootView, so the ids must exist inside this layout.
     */
    private DialogJoinGuildsTipsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvSubTitle = rootView.findViewById(R.id.tvSubTitle);
        this.tvTips = rootView.findViewById(R.id.tvTips);
        this.tvGo = rootView.findViewById(R.id.tvGo);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogJoinGuildsTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is created without parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogJoinGuildsTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The attach flag comes from parent != null, so this form only attaches when a parent
        // exists.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogJoinGuildsTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the inflated root; with true the inflater would return
        // the parent instead.
        View root = inflater.inflate(R.layout.dialog_join_guilds_tips, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogJoinGuildsTipsBinding bind(@NonNull View rootView) {
        return new DialogJoinGuildsTipsBinding(rootView);
    }
}
