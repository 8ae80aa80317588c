/*
 * Inflates or binds the app-update dialog layout and exposes its close icon, version and info
 * texts, force and optional update controls, and download progress view as public fields. Every
 * inflate overload leads to the three-argument form, which calls bind, and bind builds the
 * instance that resolves each id once.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.game_list_v2.more.OutsideJumpDownloadProgressView;

/** ViewBinding of layout/dialog_app_update. */
public final class DialogAppUpdateBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvVersionName;

    @NonNull
    public final TextView tvUpdateInfo;

    @NonNull
    public final TextView tvForceUpdate;

    @NonNull
    public final FrameLayout flOptionalUpdate;

    @NonNull
    public final TextView tvOptionalSkip;

    @NonNull
    public final TextView tvOptionalUpdate;

    @NonNull
    public final OutsideJumpDownloadProgressView pbDownload;

    private DialogAppUpdateBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.tvVersionName = rootView.findViewById(R.id.tvVersionName);
        this.tvUpdateInfo = rootView.findViewById(R.id.tvUpdateInfo);
        this.tvForceUpdate = rootView.findViewById(R.id.tvForceUpdate);
        this.flOptionalUpdate = rootView.findViewById(R.id.flOptionalUpdate);
        this.tvOptionalSkip = rootView.findViewById(R.id.tvOptionalSkip);
        this.tvOptionalUpdate = rootView.findViewById(R.id.tvOptionalUpdate);
        this.pbDownload = rootView.findViewById(R.id.pbDownload);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes have no container to resolve against and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attaches exactly when a parent is given.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent to build the root's layout params.
        // The view is then added by hand, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppUpdateBinding bind(@NonNull View rootView) {
        // Also accepts a root inflated elsewhere; the ids are looked up only beneath it.
        return new DialogAppUpdateBinding(rootView);
    }
}
