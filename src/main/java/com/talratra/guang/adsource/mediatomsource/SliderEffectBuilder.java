package com.talratra.guang.adsource.mediatomsource;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;

import com.litao.slider.NiftySlider;
import com.litao.slider.SliderEffect;

/**
 * A slider effect that, while the slider is dragged, grows it from its start look (track height, thumb size and
 * radius, colours) to its end look, and shrinks it back when the drag stops. Set it as the slider's effect.
 */
public class SliderEffectBuilder implements SliderEffect<NiftySlider> {
    private static final long DURATION = 200L;

    private final NiftySlider slider;
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private ValueAnimator animator;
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

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(DURATION);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> apply((float) a.getAnimatedValue()));
        animator.start();
    }

    private void apply(float f) {
        fraction = f;
        // the slider draws a round thumb: its radius follows the thumb's height
        int thumbHeight = lerp(startThumbHeight, endThumbHeight, f);
        int thumbRadius = Math.min(lerp(startThumbRadius, endThumbRadius, f), Math.max(thumbHeight, lerp(startThumbWidth, endThumbWidth, f)) / 2);
        slider.setTrackHeight(lerp(startTrackHeight, endTrackHeight, f));
        slider.setThumbRadius(thumbRadius);
        slider.setThumbTintList(ColorStateList.valueOf(color(startThumbColor, endThumbColor, f)));
        slider.setTrackTintList(ColorStateList.valueOf(color(startTrackColor, endTrackColor, f)));
        slider.setTrackInactiveTintList(ColorStateList.valueOf(color(startInactiveTrackColor, endInactiveTrackColor, f)));
    }

    private static int lerp(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }

    private int color(int from, int to, float f) {
        return (Integer) argb.evaluate(f, from, to);
    }
}
