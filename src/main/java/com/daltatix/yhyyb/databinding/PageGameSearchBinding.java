/*
 * Exposes the views of the game search page: a back button, a search EditText, a delete icon, a
 * search text and a FrameLayout container. Inflating through an inflate overload and wrapping an
 * existing root through bind both end in the private constructor. That constructor resolves the
 * five views once by id and keeps them in final fields beside the root. The binding itself has no
 * listeners or logic; whatever the search box and container do is set up by its owner.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/page_game_search. */
public final class PageGameSearchBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivSearchDelete;

    @NonNull
    public final TextView tvSearch;

    @NonNull
    public final FrameLayout flContainer;

    /**
     * The five fields are filled from rootView in declaration order. rootView is stored as given
     * for getRoot.
     */
    private PageGameSearchBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.etSearch = rootView.findViewById(R.id.etSearch);
        this.ivSearchDelete = rootView.findViewById(R.id.ivSearchDelete);
        this.tvSearch = rootView.findViewById(R.id.tvSearch);
        this.flContainer = rootView.findViewById(R.id.flContainer);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageGameSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as passing a null parent and false, so no layout parameters come from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageGameSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Attaching follows the presence of a parent: inflate(inflater, group) attaches, and
        // inflate(inflater, null) does not.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static PageGameSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root rather than the
        // parent. attaching happens in the step below.
        View root = inflater.inflate(R.layout.page_game_search, parent, false);
        if (attachToParent) {
            // This requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageGameSearchBinding bind(@NonNull View rootView) {
        // bind is the only route to the constructor, used both after inflating and on its own for
        // roots the caller already has.
        return new PageGameSearchBinding(rootView);
    }
}
