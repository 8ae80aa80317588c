/*
 * Exposes the views of layout dialog_oasas_home_setting: a user icon, a user name, five views
 * named rl1 to rl5 and a version name text. Instances come from the one-argument inflate, the
 * three-argument inflate, or bind on an already inflated view; both inflate forms end in bind.
 * There is no two-argument overload, so a caller that has a parent must pass the attach flag
 * itself. The private constructor resolves all eight fields once by id from the root.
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

/** ViewBinding of layout/dialog_oasas_home_setting. */
public final class DialogOasasHomeSettingBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivUserIcon;

    @NonNull
    public final TextView tvUserName;

    /**
     * rl1 to rl5 are typed as plain View, so only base View methods such as click listeners are
     * available without a cast.
     */
    @NonNull
    public final View rl1;

    @NonNull
    public final View rl2;

    @NonNull
    public final View rl3;

    @NonNull
    public final View rl4;

    @NonNull
    public final View rl5;

    @NonNull
    public final TextView tvVersionName;

    /**
     * Lookups run against rootView, so it must be the root of this layout for every id to resolve.
     */
    private DialogOasasHomeSettingBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivUserIcon = rootView.findViewById(R.id.ivUserIcon);
        this.tvUserName = rootView.findViewById(R.id.tvUserName);
        this.rl1 = rootView.findViewById(R.id.rl1);
        this.rl2 = rootView.findViewById(R.id.rl2);
        this.rl3 = rootView.findViewById(R.id.rl3);
        this.rl4 = rootView.findViewById(R.id.rl4);
        this.rl5 = rootView.findViewById(R.id.rl5);
        this.tvVersionName = rootView.findViewById(R.id.tvVersionName);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOasasHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout params for the root and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOasasHomeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the new root, not the parent, so bind receives the right
        // view.
        View root = inflater.inflate(R.layout.dialog_oasas_home_setting, parent, false);
        // Precondition: a true attachToParent needs a non-null parent, else addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOasasHomeSettingBinding bind(@NonNull View rootView) {
        return new DialogOasasHomeSettingBinding(rootView);
    }
}
