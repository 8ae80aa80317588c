// Stand-in for XPopup (com.lxj.xpopup, not served): the settings a Builder gives a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public int shadowBgColor = 0x7F000000;
    public PopupAnimation popupAnimation = null;
}
