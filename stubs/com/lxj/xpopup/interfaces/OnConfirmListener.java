// Stand-in for XPopup (com.lxj.xpopup, not served): the listener of a confirm popup's confirm button.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
