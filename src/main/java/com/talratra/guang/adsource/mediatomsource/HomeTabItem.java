/*
 * Holds what one bottom tab needs: its Fragment, an icon and a text color for each of the
 * selected, normal and focused states, an optional label and an id. The constructor fixes all of
 * those, while highlighted, darkStyle and compact stay mutable flags that start false and are set
 * after construction.
 */
package com.talratra.guang.adsource.mediatomsource;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** 首页底部的一个页签：页面、三态图标与文字颜色、名称与标识，以及高亮/深色样式 */
public class HomeTabItem {
    public final Fragment fragment;
    public final int iconSelected;
    public final int iconNormal;
    public final int iconFocused;
    public final int textColorNormal;
    public final int textColorSelected;
    public final int textColorFocused;
    /**
     * May be null, so code that draws the tab must handle a tab without text.
     */
    @Nullable
    public final String label;
    public final String tabId;
    public boolean highlighted;
    public boolean darkStyle;
    public boolean compact;

    public HomeTabItem(Fragment fragment, int iconSelected, int iconNormal, int iconFocused,
                       int textColorNormal, int textColorSelected, int textColorFocused,
                       @Nullable String label, String tabId) {
        this.fragment = fragment;
        this.iconSelected = iconSelected;
        this.iconNormal = iconNormal;
        this.iconFocused = iconFocused;
        this.textColorNormal = textColorNormal;
        this.textColorSelected = textColorSelected;
        this.textColorFocused = textColorFocused;
        this.label = label;
        this.tabId = tabId;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isCompact() {
        return compact;
    }
}
