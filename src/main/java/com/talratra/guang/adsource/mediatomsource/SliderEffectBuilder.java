/*
 * Animates a NiftySlider between two configured looks as the user starts and stops dragging. The
 * setters fill start and end values for track height, thumb size and radius, and three tints.
 * Nothing is validated, so an unset field stays 0, which as a color is fully transparent.
 * onStartTacking drives one shared progress value toward 1 and onStopTacking toward 0. Each call
 * cancels the running animator and starts from the last applied fraction, so reversing
 * mid-animation continues from the current look instead of jumping. Every frame, apply
 * interpolates each value and pushes it into the slider.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;

import com.litao.slider.NiftySlider;
import com.litao.slider.SliderEffect;

/**
 * 滑动条效果：拖动时把滑动条从起始样式（轨道高度、滑块大小与圆角、颜色）放大到结束样式，
 * 停止拖动时再缩回。设为滑动条的 effect 即可。
 */
public class SliderEffectBuilder implements SliderEffect<NiftySlider> {
    /**
     * This is the length of every grow or shrink in ms. A reversal midway still takes the full 200
     * ms, even though it covers a shorter distance.
     */
    private static final long DURATION = 200L;

    /**
     * apply always writes to this slider, not to the one passed into the tracking callbacks.
     */
    private final NiftySlider slider;
    private final ArgbEvaluator argb = new ArgbEvaluator();
    /**
     * The running animation is kept so the next animateTo can cancel it; it is null until the
     * first drag.
     */
    private ValueAnimator animator;
    /**
     * The last applied progress, where 0 is the start look and 1 the end look. animateTo starts
     * from here.
     */
    private float fraction;

    private int startTrackHeight;
    private int startThumbWidth;
    private int startThumbHeight;
    private int startThumbRadius;
    private int startThumbColor;
    private int startTrackColor;
    private int startInactiveTrackColor;
    private int endTrackHeight;
    private int endThumbWidth;
    private int endThumbHeight;
    private int endThumbRadius;
    private int endThumbColor;
    private int endTrackColor;
    private int endInactiveTrackColor;
    /**
     * When null, the ValueAnimator keeps its default interpolator.
     */
    private TimeInterpolator interpolator;

    public SliderEffectBuilder(NiftySlider slider) {
        this.slider = slider;
    }

    public void setStartTrackHeight(int value) {
        startTrackHeight = value;
    }

    public void setStartThumbWidth(int value) {
        startThumbWidth = value;
    }

    public void setStartThumbHeight(int value) {
        startThumbHeight = value;
    }

    public void setStartThumbRadius(int value) {
        startThumbRadius = value;
    }

    public void setStartThumbColor(int value) {
        startThumbColor = value;
    }

    public void setStartTrackColor(int value) {
        startTrackColor = value;
    }

    public void setStartInactiveTrackColor(int value) {
        startInactiveTrackColor = value;
    }

    public void setEndTrackHeight(int value) {
        endTrackHeight = value;
    }

    public void setEndThumbWidth(int value) {
        endThumbWidth = value;
    }

    public void setEndThumbHeight(int value) {
        endThumbHeight = value;
    }

    public void setEndThumbRadius(int value) {
        endThumbRadius = value;
    }

    public void setEndThumbColor(int value) {
        endThumbColor = value;
    }

    public void setEndTrackColor(int value) {
        endTrackColor = value;
    }

    public void setEndInactiveTrackColor(int value) {
        endInactiveTrackColor = value;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void onStartTacking(NiftySlider slider) {
        animateTo(1f);
    }

    @Override
    public void onStopTacking(NiftySlider slider) {
        animateTo(0f);
    }

    /**
     * The old animator must be cancelled before it is replaced. Otherwise it would keep calling
     * apply, and the two would fight over fraction.
     */
    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Example: releasing at fraction 0.4 while growing gives ofFloat(0.4, 0), so the slider
        // shrinks from where it was.
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(DURATION);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        // getAnimatedValue holds a Float here because the animator was built with ofFloat.
        animator.addUpdateListener(a -> apply((float) a.getAnimatedValue()));
        animator.start();
    }

    private void apply(float f) {
        // The progress is stored first, so a later animateTo resumes from exactly this frame.
        fraction = f;
        // 滑动条画的是圆形滑块：圆角半径跟随滑块高度
        int thumbHeight = lerp(startThumbHeight, endThumbHeight, f);
        // The interpolated radius is capped at half the larger of the interpolated thumb height
        // and width. Example: radius 20, height 16 and width 24 at f=0 give min(20, 24/2)=12. The
        // width and height feed only this cap.
        int thumbRadius = Math.min(lerp(startThumbRadius, endThumbRadius, f), Math.max(thumbHeight, lerp(startThumbWidth, endThumbWidth, f)) / 2);
        slider.setTrackHeight(lerp(startTrackHeight, endTrackHeight, f));
        slider.setThumbRadius(thumbRadius);
        slider.setThumbTintList(ColorStateList.valueOf(color(startThumbColor, endThumbColor, f)));
        slider.setTrackTintList(ColorStateList.valueOf(color(startTrackColor, endTrackColor, f)));
        slider.setTrackInactiveTintList(ColorStateList.valueOf(color(startInactiveTrackColor, endInactiveTrackColor, f)));
    }

    /**
     * Linear interpolation, rounded to the nearest int. Example: from 4 to 12 at f=0.3 gives
     * round(6.4)=6.
     */
    private static int lerp(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }

    /**
     * Blends the two colors channel by channel through ArgbEvaluator.
     */
    private int color(int from, int to, float f) {
        return (Integer) argb.evaluate(f, from, to);
    }
}
