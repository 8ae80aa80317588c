/*
 * An overlay that previews the first game from HomeVm and asks the user to confirm the guide. The
 * caller sets an offset and then calls show with a FrameLayout. show moves the game container down
 * by the offset's y value, binds the bean, reveals the done-button group, adds itself to the
 * parent and sends an exposure event. Tapping done marks the guide finished in SettingsStore,
 * sends an event and removes the view through hide.
 */
package com.daltatix.yhyyb.home;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.databinding.DialogGuideBinding;
import com.daltatix.yhyyb.utils.WanUtil;
import com.talratra.guang.adsource.mediatomsource.AdInfoBean;
import com.talratra.guang.adsource.mediatomsource.EventTracker;
import com.talratra.guang.adsource.mediatomsource.GameItemBinder;
import com.talratra.guang.adsource.mediatomsource.SettingsStore;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public class GuideDialogView extends FrameLayout {
    private final DialogGuideBinding binding;
    /**
     * Only the second value is read, as the top margin in pixels of the game container; null keeps
     * the layout's own constraint.
     */
    private Pair<Integer, Integer> offset;

    public GuideDialogView(@NonNull Context context) {
        super(context);
        // attachToRoot is true, so this FrameLayout becomes the parent of the inflated layout.
        binding = DialogGuideBinding.inflate(LayoutInflater.from(context),
                this,
                true);
    }

    @SensorsDataInstrumented
    private void onDoneClick(View view) {
        SettingsStore.getInstance().setGuideFinished();
        EventTracker.newEvent(
                StringDecoder.decode("")
        ).putString(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ).putString(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ).send();
        hide();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void hide() {
        setVisibility(GONE);
        // hide works whether or not the view was added. When show returns early, before
        // parent.addView, there is no parent and only the visibility changes.
        ViewParent viewParent = getParent();
        if (viewParent != null && viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(this);
        }
    }

    public GuideDialogView setOffset(Pair<Integer, Integer> offset) {
        this.offset = offset;
        return this;
    }

    public void show(FrameLayout parent) {
        if (offset != null) {
            int offsetY = offset.second;
            // Cloning copies the current constraints, so only the container's top connection
            // changes.
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.guideView);  //克隆当前的布局
            set.connect(binding.guideItemContainer.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, offsetY);//动态修改属性
            set.applyTo(binding.guideView);//重新设置约束
        }
        // HomeVm is looked up per FragmentActivity, so any other context cannot supply the bean.
        if (!(getContext() instanceof FragmentActivity)) {
            hide();
            return;
        }
        AdInfoBean adInfoBean = HomeVm.get((FragmentActivity) getContext()).getFirstGameBean();
        if (adInfoBean == null) {
            hide();
            return;
        }
        // The flag is set before binding so GameItemBinder sees the bean as playing.
        adInfoBean.isPlaying = true;
        GameItemBinder.bindNoPosition(binding.guideItemGame, adInfoBean, WanUtil.createMediaController(getContext()));
        binding.groupA.setVisibility(View.GONE);
        binding.groupB.setVisibility(View.GONE);
        binding.groupB.setVisibility(View.VISIBLE);
        binding.tvBBtn.setOnClickListener(v -> onDoneClick(v));
        // A click listener on the root makes taps on the overlay stop there instead of reaching
        // the views beneath it.
        binding.getRoot().setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        // The view is added only after binding succeeds, so the early returns never attach it.
        parent.addView(this);
        EventTracker.newEvent(
                StringDecoder.decode("")
        ).putString(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ).send();
    }
}
