// Stand-in for XPopup (com.lxj.xpopup, not served): the animation a popup runs on its content view when it
// shows and when it is dismissed.
package com.lxj.xpopup.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class PopupAnimator {
    protected boolean animating = false;
    public View targetView;
    public int animationDuration = 0;
    public PopupAnimation popupAnimation;

    public PopupAnimator() {
    }

    public PopupAnimator(View target, int animationDuration) {
        this(target, animationDuration, null);
    }

    public PopupAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        this.targetView = target;
        this.animationDuration = animationDuration;
        this.popupAnimation = popupAnimation;
    }

    /** Puts the target view in its state before the show animation. */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();

    /** Marks the animator running until the given animation ends; returns it to be started. */
    protected ViewPropertyAnimator observerAnimator(ViewPropertyAnimator animator) {
        animating = true;
        return animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
    }

    public int getDuration() {
        return animationDuration;
    }
}
