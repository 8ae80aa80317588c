/*
 * Keeps typed references to the nine views of the game entry layout, in three matching groups of a
 * logo image, a name text and a description text numbered 1 to 3. An instance comes either from an
 * inflate overload or from bind on a root that is already inflated, and both paths end in the
 * private constructor. The constructor looks up each view once by its resource id and stores it in
 * a final field, so callers then read the fields directly instead of searching the tree again.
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

/** ViewBinding of layout/layout_widget_game_entry_42. */
public final class LayoutWidgetGameEntry42Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivGameLogo1;

    @NonNull
    public final TextView tvGameName1;

    @NonNull
    public final TextView tvGameDesc1;

    @NonNull
    public final ImageView ivGameLogo2;

    @NonNull
    public final TextView tvGameName2;

    @NonNull
    public final TextView tvGameDesc2;

    @NonNull
    public final ImageView ivGameLogo3;

    @NonNull
    public final TextView tvGameName3;

    @NonNull
    public final TextView tvGameDesc3;

    /**
     * Each field is filled by findViewById starting from the given root, so the root must already
     * contain views carrying these ids.
     */
    private LayoutWidgetGameEntry42Binding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivGameLogo1 = rootView.findViewById(R.id.ivGameLogo1);
        this.tvGameName1 = rootView.findViewById(R.id.tvGameName1);
        this.tvGameDesc1 = rootView.findViewById(R.id.tvGameDesc1);
        this.ivGameLogo2 = rootView.findViewById(R.id.ivGameLogo2);
        this.tvGameName2 = rootView.findViewById(R.id.tvGameName2);
        this.tvGameDesc2 = rootView.findViewById(R.id.tvGameDesc2);
        this.ivGameLogo3 = rootView.findViewById(R.id.ivGameLogo3);
        this.tvGameName3 = rootView.findViewById(R.id.tvGameName3);
        this.tvGameDesc3 = rootView.findViewById(R.id.tvGameDesc3);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWidgetGameEntry42Binding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as inflating with no parent and no attaching, so the new root gets no
        // layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWidgetGameEntry42Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is passed, the inflater uses it to build layout parameters for the new
        // root. attachToRoot stays false so that inflate returns the layout's own root and not the
        // parent.
        View root = inflater.inflate(R.layout.layout_widget_game_entry_42, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and that case needs a non-null parent.
            // The one-argument overload always passes false, so it never reaches this line.
            parent.addView(root);
        }
        // The root is wrapped only after any attaching, so the binding holds the view exactly as
        // it now sits in the hierarchy.
        return bind(root);
    }

    @NonNull
    public static LayoutWidgetGameEntry42Binding bind(@NonNull View rootView) {
        return new LayoutWidgetGameEntry42Binding(rootView);
    }
}
