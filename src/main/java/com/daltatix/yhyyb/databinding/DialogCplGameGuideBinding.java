/*
 * Inflates or binds the game guide dialog layout, exposing a close icon, a title, a RecyclerView
 * for the game list, and a text and an icon for more. The inflate overloads narrow to the
 * three-argument form, then bind calls the private constructor that resolves all five ids once.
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

/** ViewBinding of layout/dialog_cpl_game_guide. */
public final class DialogCplGameGuideBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView rvGameList;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final ImageView ivMore;

    private DialogCplGameGuideBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        // Only the reference is held; nothing in this class sets an adapter or a layout manager.
        this.rvGameList = rootView.findViewById(R.id.rvGameList);
        this.tvMore = rootView.findViewById(R.id.tvMore);
        this.ivMore = rootView.findViewById(R.id.ivMore);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCplGameGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCplGameGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // parent != null doubles as the attach flag, so this overload attaches whenever a parent
        // is passed.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogCplGameGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, then added with addView only if requested. A true flag
        // with a null parent fails there.
        View root = inflater.inflate(R.layout.dialog_cpl_game_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCplGameGuideBinding bind(@NonNull View rootView) {
        return new DialogCplGameGuideBinding(rootView);
    }
}
