// Stand-in for the SensorsData Android SDK's SensorsDataAutoTrackHelper (not in this build): the calls its Gradle
// plug-in writes at the end of click handlers so the SDK can record clicks. Without the SDK nothing is recorded:
// each call does nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void trackRadioGroup(RadioGroup view, int checkedId) {
    }
}
