/*
 * Binds the history text and delete icon of the item_search_history layout. The inflate overloads
 * inflate the layout, attach it to a parent when asked, and return the holder that bind creates.
 * The constructor looks up both views by id once.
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

/** ViewBinding of layout/item_search_history. */
public final class ItemSearchHistoryBinding implements ViewBinding {
    /**
     * Root of the item tree; both fields are found under it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvHistory;

    @NonNull
    public final ImageView ivDelete;

    /**
     * Both lookups run once here, so each item's text and delete icon stay tied to that item's
     * root.
     */
    private ItemSearchHistoryBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.tvHistory = rootView.findViewById(R.id.tvHistory);
        this.ivDelete = rootView.findViewById(R.id.ivDelete);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The attach flag follows the parent: non-null means attach, null means do not.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is not passed as the attach target here, so the inflater returns the item
        // root for bind.
        View root = inflater.inflate(R.layout.item_search_history, parent, false);
        if (attachToParent) {
            // Runs only when the flag is true and appends the root as the parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
        // Does not inflate; it only wraps the given view in a new holder.
        return new ItemSearchHistoryBinding(rootView);
    }
}
