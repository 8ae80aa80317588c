// Stand-in for XPopup (com.lxj.xpopup, not served): a popup whose layout fills the whole window.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getInnerLayoutWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getInnerLayoutHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
