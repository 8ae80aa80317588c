// Stand-in for XPopup (com.lxj.xpopup, not served): a popup is a full-window layer added over the
// activity's content, with the popup's own layout placed in it; back and a touch outside dismiss it
// when its PopupInfo allows.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected View contentView;
    private boolean created;
    private boolean showing;
    private PopupAnimator popupContentAnimator;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the popup's layout stands in the layer. */
    protected int getInnerLayoutGravity() {
        return android.view.Gravity.CENTER;
    }

    protected int getInnerLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getInnerLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void doAfterShow() {
    }

    protected void doAfterDismiss() {
    }

    /** Runs as the popup starts to go, before its dismiss animation. */
    protected void beforeDismiss() {
    }

    /** The animation run on the popup's content when it shows and goes; null for none. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    public int getAnimationDuration() {
        return popupInfo.animationDuration;
    }

    protected void onDismiss() {
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        // Always 0 in this stub, so no height limit is ever applied; XPopup returns the maxHeight
        // set in its PopupInfo instead.
        return 0;
    }

    public View getPopupContentView() {
        return contentView;
    }

    public View getPopupImplView() {
        return contentView;
    }

    /** The window the popup stands in: the host activity's. */
    public android.view.Window getHostWindow() {
        Activity activity = activityOf(getContext());
        return activity == null ? null : activity.getWindow();
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void createContent() {
        int layout = getImplLayoutId();
        if (layout != 0) {
            contentView = LayoutInflater.from(getContext()).inflate(layout, this, false);
            LayoutParams params = new LayoutParams(getInnerLayoutWidth(), getInnerLayoutHeight(), getInnerLayoutGravity());
            if (popupInfo.popupWidth > 0) params.width = popupInfo.popupWidth;
            int maxWidth = getMaxWidth();
            if (maxWidth > 0 && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) params.width = maxWidth;
            addView(contentView, params);
            contentView.setClickable(true);
        }
        onCreate();
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = activityOf(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (!created) {
            created = true;
            createContent();
        }
        beforeShow();
        // The shadow colour is set at once here; XPopup fades its shadow background in on show and
        // out on dismiss.
        if (Boolean.TRUE.equals(popupInfo.hasShadowBg)) setBackgroundColor(popupInfo.shadowBgColor);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        decor.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        setFocusableInTouchMode(true);
        requestFocus();
        onShow();
        popupContentAnimator = getPopupAnimator();
        if (popupContentAnimator != null) {
            popupContentAnimator.initAnimator();
            post(() -> {
                if (showing) popupContentAnimator.animateShow();
            });
        }
        doAfterShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        beforeDismiss();
        if (popupContentAnimator != null) {
            popupContentAnimator.animateDismiss();
            postDelayed(() -> finishDismiss(), popupContentAnimator.getDuration());
        } else {
            finishDismiss();
        }
    }

    private void finishDismiss() {
        onDismiss();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        doAfterDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
            // Any release that reaches the layer dismisses it, and taps on the layout stop there
            // only because the layout is made clickable; XPopup instead tests whether the touch
            // fell outside the content.
            dismiss();
        }
        return true;
    }
}
