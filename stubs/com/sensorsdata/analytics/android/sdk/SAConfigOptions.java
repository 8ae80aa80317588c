// Stand-in for the SensorsData Android SDK's SAConfigOptions (not in this build): SensorsDataAPI's stand-in sends
// nothing, so the options are taken and change nothing.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {

    public SAConfigOptions(String serverUrl) {
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        return this;
    }

    public SAConfigOptions setAnonymousId(String anonymousId) {
        return this;
    }

    public SAConfigOptions enableSubProcessFlushData() {
        return this;
    }
}
