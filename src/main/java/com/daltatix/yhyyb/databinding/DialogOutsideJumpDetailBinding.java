/*
 * Gives typed access to the views of layout dialog_outside_jump_detail: a close image, a game
 * icon, name and description texts, a task plan list, a custom OutsideJumpDownloadProgressView and
 * a tvGo text view. Instances are made only through bind from a view the caller has already
 * inflated; bind runs the private constructor, which finds each field once by id from that root.
 */
package com.daltatix.yhyyb.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.game_list_v2.more.OutsideJumpDownloadProgressView;

/** ViewBinding of layout/dialog_outside_jump_detail. */
public final class DialogOutsideJumpDetailBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvGameDesc;

    /**
     * The task plan list needs an adapter and a layout manager from the caller before it shows
     * rows.
     */
    @NonNull
    public final RecyclerView rvTaskPlan;

    /**
     * Typed as OutsideJumpDownloadProgressView, so the layout's view with this id must be that
     * class or a subclass.
     */
    @NonNull
    public final OutsideJumpDownloadProgressView pbDownload;

    @NonNull
    public final TextView tvGo;

    private DialogOutsideJumpDetailBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.ivGameIcon = rootView.findViewById(R.id.ivGameIcon);
        this.tvGameName = rootView.findViewById(R.id.tvGameName);
        this.tvGameDesc = rootView.findViewById(R.id.tvGameDesc);
        this.rvTaskPlan = rootView.findViewById(R.id.rvTaskPlan);
        // findViewById is generic, so this assignment carries a cast; a view of another type under
        // pbDownload would throw ClassCastException while constructing.
        this.pbDownload = rootView.findViewById(R.id.pbDownload);
        this.tvGo = rootView.findViewById(R.id.tvGo);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOutsideJumpDetailBinding bind(@NonNull View rootView) {
        return new DialogOutsideJumpDetailBinding(rootView);
    }
}
