// Stand-in for XPopup (com.lxj.xpopup, not served): the popup's content grows from slightly smaller and fades in
// on show, and the reverse on dismiss, around the point its PopupAnimation names.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class ScaleAlphaAnimator extends PopupAnimator {
    private static final float START_SCALE = 0.95f;

    public ScaleAlphaAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration, popupAnimation);
    }

    @Override
    public void initAnimator() {
        if (targetView == null) return;
        targetView.setScaleX(START_SCALE);
        targetView.setScaleY(START_SCALE);
        targetView.setAlpha(0f);
        applyPivot();
    }

    private void applyPivot() {
        int w = targetView.getMeasuredWidth();
        int h = targetView.getMeasuredHeight();
        float px = w / 2f;
        float py = h / 2f;
        if (popupAnimation == PopupAnimation.ScaleAlphaFromLeftTop) {
            px = 0f;
            py = 0f;
        } else if (popupAnimation == PopupAnimation.ScaleAlphaFromRightTop) {
            px = w;
            py = 0f;
        } else if (popupAnimation == PopupAnimation.ScaleAlphaFromLeftBottom) {
            px = 0f;
            py = h;
        } else if (popupAnimation == PopupAnimation.ScaleAlphaFromRightBottom) {
            px = w;
            py = h;
        }
        targetView.setPivotX(px);
        targetView.setPivotY(py);
    }

    @Override
    public void animateShow() {
        if (targetView == null) return;
        animating = true;
        applyPivot();
        targetView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(animationDuration)
                .withEndAction(() -> animating = false).start();
    }

    @Override
    public void animateDismiss() {
        if (targetView == null || animating) return;
        animating = true;
        targetView.animate().scaleX(START_SCALE).scaleY(START_SCALE).alpha(0f).setDuration(animationDuration)
                .withEndAction(() -> animating = false).start();
    }
}
