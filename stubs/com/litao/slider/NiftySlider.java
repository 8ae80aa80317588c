// Stand-in for NiftySlider (com.litao.slider, not served): a plain horizontal slider over 0..100 drawing an
// inactive track, a secondary (buffered) track, the active track and a round thumb; dragging it reports touch
// start/stop and value changes to its listeners and its effect.
package com.litao.slider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NiftySlider extends View {
    public interface OnValueChangeListener {
        void onValueChange(NiftySlider slider, float value, boolean fromUser);
    }

    public interface OnSliderTouchStartListener {
        void onTouchStart(NiftySlider slider);
    }

    public interface OnSliderTouchStopListener {
        void onTouchStop(NiftySlider slider);
    }

    private static final float VALUE_FROM = 0f;
    private static final float VALUE_TO = 100f;

    private final List<OnValueChangeListener> valueChangeListeners = new ArrayList<>();
    private final List<OnSliderTouchStartListener> touchStartListeners = new ArrayList<>();
    private final List<OnSliderTouchStopListener> touchStopListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private SliderEffect<NiftySlider> effect;
    private float value = VALUE_FROM;
    private float secondaryValue = VALUE_FROM;
    private int thumbRadius;
    private int thumbShadowColor = Color.TRANSPARENT;
    private int trackHeight;
    private ColorStateList trackTintList = ColorStateList.valueOf(Color.WHITE);
    private ColorStateList trackInactiveTintList = ColorStateList.valueOf(0x33FFFFFF);
    private ColorStateList thumbTintList = ColorStateList.valueOf(Color.WHITE);

    public NiftySlider(Context context) {
        this(context, null);
    }

    public NiftySlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiftySlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = Math.round(6 * density);
        trackHeight = Math.round(4 * density);
    }

    public SliderEffect<NiftySlider> getEffect() {
        return effect;
    }

    public void setEffect(SliderEffect<NiftySlider> effect) {
        this.effect = effect;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        setValue(value, false);
    }

    private void setValue(float newValue, boolean fromUser) {
        float clamped = Math.max(VALUE_FROM, Math.min(VALUE_TO, newValue));
        if (clamped == value) return;
        value = clamped;
        for (OnValueChangeListener l : new ArrayList<>(valueChangeListeners)) l.onValueChange(this, value, fromUser);
        if (effect != null) effect.onValueChanged(this, value, fromUser);
        invalidate();
    }

    public float getSecondaryValue() {
        return secondaryValue;
    }

    public void setSecondaryValue(float secondaryValue) {
        this.secondaryValue = Math.max(VALUE_FROM, Math.min(VALUE_TO, secondaryValue));
        invalidate();
    }

    public void setThumbRadius(int radius) {
        thumbRadius = radius;
        invalidate();
    }

    public void setTrackHeight(int height) {
        trackHeight = height;
        requestLayout();
        invalidate();
    }

    public void setThumbShadowColor(int color) {
        thumbShadowColor = color;
        invalidate();
    }

    public void setTrackTintList(ColorStateList list) {
        trackTintList = list;
        invalidate();
    }

    public void setTrackInactiveTintList(ColorStateList list) {
        trackInactiveTintList = list;
        invalidate();
    }

    public ColorStateList getThumbTintList() {
        return thumbTintList;
    }

    public void setThumbTintList(ColorStateList list) {
        thumbTintList = list;
        invalidate();
    }

    public void addOnValueChangeListener(OnValueChangeListener listener) {
        valueChangeListeners.add(listener);
    }

    public void addOnSliderTouchStartListener(OnSliderTouchStartListener listener) {
        touchStartListeners.add(listener);
    }

    public void addOnSliderTouchStopListener(OnSliderTouchStopListener listener) {
        touchStopListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = Math.max(trackHeight, thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(0f, getWidth() - getPaddingRight() - thumbRadius - trackStart());
    }

    private float xOf(float v) {
        return trackStart() + trackWidth() * (v - VALUE_FROM) / (VALUE_TO - VALUE_FROM);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = trackHeight / 2f;
        float start = trackStart();
        float end = start + trackWidth();
        int[] state = getDrawableState();
        paint.setColor(trackInactiveTintList.getColorForState(state, trackInactiveTintList.getDefaultColor()));
        canvas.drawRoundRect(start, cy - half, end, cy + half, half, half, paint);
        paint.setColor(trackInactiveTintList.getColorForState(state, trackInactiveTintList.getDefaultColor()));
        canvas.drawRoundRect(start, cy - half, xOf(secondaryValue), cy + half, half, half, paint);
        paint.setColor(trackTintList.getColorForState(state, trackTintList.getDefaultColor()));
        canvas.drawRoundRect(start, cy - half, xOf(value), cy + half, half, half, paint);
        if (thumbShadowColor != Color.TRANSPARENT) {
            paint.setShadowLayer(thumbRadius / 2f, 0f, 0f, thumbShadowColor);
        }
        paint.setColor(thumbTintList.getColorForState(state, thumbTintList.getDefaultColor()));
        canvas.drawCircle(xOf(value), cy, thumbRadius, paint);
        paint.clearShadowLayer();
    }

    private void trackTo(float x) {
        float width = trackWidth();
        if (width <= 0f) return;
        setValue(VALUE_FROM + (x - trackStart()) / width * (VALUE_TO - VALUE_FROM), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                for (OnSliderTouchStartListener l : new ArrayList<>(touchStartListeners)) l.onTouchStart(this);
                if (effect != null) effect.onStartTacking(this);
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackTo(event.getX());
                for (OnSliderTouchStopListener l : new ArrayList<>(touchStopListeners)) l.onTouchStop(this);
                if (effect != null) effect.onStopTacking(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
