/*
 * Binds the daily-cash panel layout, exposing a linear container and two plain views for a
 * progress track and its fill. Callers either inflate through the overloads, which funnel into
 * bind, or call bind on an existing root. bind builds a new instance whose constructor resolves
 * each view once, so repeated access never searches the hierarchy again.
 */
package com.daltatix.yhyyb.game.bussiness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltatix.yhyyb.game.bussiness.R;

/** ViewBinding of layout/wan_game_business_layout_get_cash_every_day_panel. */
public final class WanGameBusinessLayoutGetCashEveryDayPanelBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout llChangeContainer;
    @NonNull
    public final View vProgressBg;
    @NonNull
    public final View vProgress;

    /**
     * Each id is resolved by searching rootView and its children. The results are stored
     * unchecked, so the fields reflect the layout's contents at bind time.
     */
    private WanGameBusinessLayoutGetCashEveryDayPanelBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.llChangeContainer = rootView.findViewById(R.id.llChangeContainer);
        this.vProgressBg = rootView.findViewById(R.id.vProgressBg);
        this.vProgress = rootView.findViewById(R.id.vProgress);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WanGameBusinessLayoutGetCashEveryDayPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WanGameBusinessLayoutGetCashEveryDayPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with the parent's layout params but left detached. The explicit
        // addView that follows runs only when asked, so a true flag with a null parent cannot
        // work.
        View root = inflater.inflate(R.layout.wan_game_business_layout_get_cash_every_day_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WanGameBusinessLayoutGetCashEveryDayPanelBinding bind(@NonNull View rootView) {
        return new WanGameBusinessLayoutGetCashEveryDayPanelBinding(rootView);
    }
}
