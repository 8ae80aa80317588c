/*
 * Binds a mission layout and exposes an ImageView, a LinearLayout and a TextView under the ids
 * ivCanOpen, llCanNotOpen and tvCompleteTaskCount. Creation runs from inflate through bind to the
 * private constructor, or through bind directly for a tree inflated elsewhere. The root is held as
 * a plain View and returned unchanged by getRoot.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;

/** ViewBinding of layout/layout_today_piggy_box_mission_ui. */
public final class LayoutTodayPiggyBoxMissionUiBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivCanOpen;

    @NonNull
    public final LinearLayout llCanNotOpen;

    @NonNull
    public final TextView tvCompleteTaskCount;

    /**
     * Binding only finds views and sets no visibility or text. ivCanOpen, llCanNotOpen and
     * tvCompleteTaskCount keep whatever state the layout gives them until the caller changes it.
     */
    private LayoutTodayPiggyBoxMissionUiBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivCanOpen = rootView.findViewById(R.id.ivCanOpen);
        this.llCanNotOpen = rootView.findViewById(R.id.llCanNotOpen);
        this.tvCompleteTaskCount = rootView.findViewById(R.id.tvCompleteTaskCount);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTodayPiggyBoxMissionUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTodayPiggyBoxMissionUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // For example, inflate(inflater, container) with a non-null container inflates the layout
        // and appends it to container; with null it returns a detached root.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static LayoutTodayPiggyBoxMissionUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_today_piggy_box_mission_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTodayPiggyBoxMissionUiBinding bind(@NonNull View rootView) {
        return new LayoutTodayPiggyBoxMissionUiBinding(rootView);
    }
}
