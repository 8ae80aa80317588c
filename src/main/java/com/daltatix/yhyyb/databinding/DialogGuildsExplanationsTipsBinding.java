/*
 * Wraps layout dialog_guilds_explanations_tips, exposing a close image, an info text and two
 * action text views, tvCreate and tvJoin. Callers inflate through one of three overloads, all
 * ending in the three-argument form, or bind an existing view directly. The private constructor
 * looks up each field by id from the root once, and getRoot returns that same root for use as the
 * dialog content.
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

/** ViewBinding of layout/dialog_guilds_explanations_tips. */
public final class DialogGuildsExplanationsTipsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvCreate;

    @NonNull
    public final TextView tvJoin;

    /**
     * Callers normally reach this only through bind, so bind and the inflate overloads are the
     * single ways to get an instance.
     */
    private DialogGuildsExplanationsTipsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.tvInfo = rootView.findViewById(R.id.tvInfo);
        this.tvCreate = rootView.findViewById(R.id.tvCreate);
        this.tvJoin = rootView.findViewById(R.id.tvJoin);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGuildsExplanationsTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root keeps no parent layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGuildsExplanationsTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attaching happens exactly when a parent is given, because the flag is computed as parent
        // != null.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogGuildsExplanationsTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so it returns the new root; attaching, if wanted, is
        // done by hand below.
        View root = inflater.inflate(R.layout.dialog_guilds_explanations_tips, parent, false);
        // A caller passing true must supply a parent; a null one makes addView throw
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGuildsExplanationsTipsBinding bind(@NonNull View rootView) {
        return new DialogGuildsExplanationsTipsBinding(rootView);
    }
}
