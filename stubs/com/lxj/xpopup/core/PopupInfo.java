// Stand-in for XPopup (com.lxj.xpopup, not served): the settings a Builder gives a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public int shadowBgColor = 0x7F000000;
    public PopupAnimation popupAnimation = null;
    public int navigationBarColor = 0;
    public Boolean hasStatusBarShadow = false;
    public boolean enableDrag = true;
    public PopupPosition popupPosition = PopupPosition.Left;
    /** The popup's width in px; 0 leaves the popup's own width. */
    public int popupWidth = 0;
    /** The popup's largest width in px; 0 for no limit. */
    public int maxWidth = 0;
    public int animationDuration = 300;
}
