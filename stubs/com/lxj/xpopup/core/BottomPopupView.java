// Stand-in for XPopup (com.lxj.xpopup, not served): a popup whose layout stands full width at the window's bottom edge.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class BottomPopupView extends BasePopupView {
    /** The layer the popup's layout stands in (the popup itself). */
    protected ViewGroup bottomPopupContainer = this;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getInnerLayoutGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getInnerLayoutWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
