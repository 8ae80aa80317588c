// Stand-in for the SensorsData Android SDK's SensorsDataAPI (com.sensorsdata.analytics.android, not in this build):
// it sends nothing anywhere. Each tracked event is kept in memory (name and properties) so that a test can read it;
// start-up, super/profile properties, auto-track and flush do nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SensorsDataAPI {

    public enum AutoTrackEventType { APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN }

    /** One tracked event as the app handed it over. */
    public static final class TrackedEvent {
        public final String name;
        public final JSONObject properties;

        TrackedEvent(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final List<TrackedEvent> trackedEvents = new ArrayList<>();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject copy = new JSONObject();
        if (properties != null) {
            try {
                copy = new JSONObject(properties.toString());
            } catch (JSONException ignored) {
            }
        }
        trackedEvents.add(new TrackedEvent(eventName, copy));
    }

    /** The events tracked so far, oldest first. */
    public synchronized List<TrackedEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    public void flush() {
    }

    public void registerSuperProperties(JSONObject properties) {
    }

    public void profileSet(JSONObject properties) {
    }

    public void profileSetOnce(JSONObject properties) {
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
    }
}
