/*
 * Binds the single image view iv of the layout R.layout.dl. The inflate overloads create the view
 * tree, attach it when asked, and pass it to bind, whose constructor resolves iv once.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.R;

/** ViewBinding of layout/dl. */
public final class ItemOutsideJumpGameListFastestMakeImgBinding implements ViewBinding {
    /**
     * Root of the inflated tree; iv is found beneath it.
     */
    private final View rootView;
    public final ImageView iv;

    /**
     * Reached only through bind; it performs a single id lookup.
     */
    private ItemOutsideJumpGameListFastestMakeImgBinding(View rootView) {
        this.rootView = rootView;
        this.iv = rootView.findViewById(R.id.iv);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOutsideJumpGameListFastestMakeImgBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOutsideJumpGameListFastestMakeImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater call so that the returned view is the root of dl
        // rather than the parent.
        View root = inflater.inflate(R.layout.dl, parent, false);
        if (attachToParent) {
            // Adds the root at the end of the parent's children; the parent must be non-null when
            // the flag is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOutsideJumpGameListFastestMakeImgBinding bind(@NonNull View rootView) {
        // Does not inflate; it only wraps the given view in a new holder.
        return new ItemOutsideJumpGameListFastestMakeImgBinding(rootView);
    }
}
