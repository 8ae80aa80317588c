// Stand-in for NiftySlider (com.litao.slider, not served): an effect a slider hands its touch and value events to.
package com.litao.slider;

public interface SliderEffect<T> {
    default void onStartTacking(T slider) {
    }

    default void onStopTacking(T slider) {
    }

    default void onValueChanged(T slider, float value, boolean fromUser) {
    }
}
