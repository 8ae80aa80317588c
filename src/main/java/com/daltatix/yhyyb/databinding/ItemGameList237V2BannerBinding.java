/*
 * Binds layout item_game_list_237_v2_banner, holding a Banner from com.youth.banner and a
 * GameBannerIndicator, both resolved by id in the private constructor. Nothing in this class
 * connects the indicator to the banner or gives the banner data; callers do that through the two
 * public fields after inflate or bind.
 */
package com.daltatix.yhyyb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.game_list_v2.GameBannerIndicator;
import com.youth.banner.Banner;

/** ViewBinding of layout/item_game_list_237_v2_banner. */
public final class ItemGameList237V2BannerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final GameBannerIndicator indicator;

    /**
     * Both lookups search under rootView. The ids banner and indicator must name views of these
     * two classes.
     */
    private ItemGameList237V2BannerBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.banner = rootView.findViewById(R.id.banner);
        this.indicator = rootView.findViewById(R.id.indicator);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameList237V2BannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameList237V2BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // A non-null parent means the root is attached; a null parent means a detached root.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ItemGameList237V2BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns this layout's root, which bind needs for its
        // lookups.
        View root = inflater.inflate(R.layout.item_game_list_237_v2_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameList237V2BannerBinding bind(@NonNull View rootView) {
        return new ItemGameList237V2BannerBinding(rootView);
    }
}
