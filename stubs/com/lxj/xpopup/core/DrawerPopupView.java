// Stand-in for XPopup (com.lxj.xpopup, not served): a drawer, its layout standing full height at the
// window's left or right edge (PopupInfo.popupPosition, left unless the Builder says otherwise).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getInnerLayoutGravity() {
        return popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
    }

    @Override
    protected int getInnerLayoutHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
