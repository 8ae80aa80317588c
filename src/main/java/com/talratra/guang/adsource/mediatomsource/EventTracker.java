/*
 * Builds named analytics events with JSON parameters and forwards each one to the AnalyticsHelper
 * singleton. Callers either chain puts on an EventBuilder from newEvent or create and finish with
 * send, track or submit, or pass a bare name to trackSimple or report, which wraps that name
 * inside another event. Every route ends in trackWithParams and then sendEvent, which calls
 * trackEvent on AnalyticsHelper.getInstance(). The class also exposes a large set of public string
 * constants, each produced once by StringDecoder.decode when the class is initialized.
 */
package com.talratra.guang.adsource.mediatomsource;

import org.json.JSONObject;

/**
 * Holds no instance state: every field and method is static, and the per-event data lives only in
 * the nested builder.
 */
public class EventTracker {

    /**
     * These constants are assigned in declaration order during static initialization, so decode
     * runs once per field the first time EventTracker is used. If any of these calls throws, the
     * class fails to initialize, and every later use of EventTracker fails with it, including the
     * tracking methods below.
     */
    public static final String keyA = StringDecoder.decode("");
    public static final String keyB = StringDecoder.decode("");
    public static final String keyC = StringDecoder.decode("");
    public static final String keyD = StringDecoder.decode("");
    public static final String keyE = StringDecoder.decode("");
    public static final String keyF = StringDecoder.decode("");
    public static final String keyG = StringDecoder.decode("");
    public static final String keyH = StringDecoder.decode("");
    public static final String keyI = StringDecoder.decode("");
    public static final String keyJ = StringDecoder.decode("");
    public static final String keyK = StringDecoder.decode("");
    public static final String keyL = StringDecoder.decode("");
    public static final String keyM = StringDecoder.decode("");
    public static final String keyN = StringDecoder.decode("");
    public static final String keyO = StringDecoder.decode("");
    public static final String keyP = StringDecoder.decode("");
    public static final String keyQ = StringDecoder.decode("");
    public static final String keyR = StringDecoder.decode("");
    public static final String keyS = StringDecoder.decode("");
    public static final String keyT = StringDecoder.decode("");
    public static final String keyU = StringDecoder.decode("");
    public static final String keyV = StringDecoder.decode("");
    public static final String keyW = StringDecoder.decode("");
    public static final String keyX = StringDecoder.decode("");
    public static final String keyY = StringDecoder.decode("");
    public static final String keyZ = StringDecoder.decode("");
    public static final String keyCapA = StringDecoder.decode("");
    public static final String keyCapB = StringDecoder.decode("");
    public static final String keyCapC = StringDecoder.decode("");
    public static final String keyCapD = StringDecoder.decode("");
    public static final String keyCapE = StringDecoder.decode("");
    public static final String keyCapF = StringDecoder.decode("");
    public static final String keyCapG = StringDecoder.decode("");
    public static final String keyCapH = StringDecoder.decode("");
    public static final String keyCapI = StringDecoder.decode("");
    public static final String keyCapJ = StringDecoder.decode("");
    public static final String keyCapK = StringDecoder.decode("");
    public static final String keyCapL = StringDecoder.decode("");
    public static final String keyCapM = StringDecoder.decode("");
    public static final String keyCapN = StringDecoder.decode("");
    public static final String keyCapO = StringDecoder.decode("");
    public static final String keyCapP = StringDecoder.decode("");
    public static final String keyCapQ = StringDecoder.decode("");
    public static final String keyCapR = StringDecoder.decode("");
    public static final String keyCapS = StringDecoder.decode("");
    public static final String keyCapT = StringDecoder.decode("");
    public static final String keyCapU = StringDecoder.decode("");
    public static final String keyCapV = StringDecoder.decode("");
    public static final String keyCapW = StringDecoder.decode("");
    public static final String keyCapX = StringDecoder.decode("");
    public static final String keyCapY = StringDecoder.decode("");
    public static final String keyCapZ = StringDecoder.decode("");
    /**
     * A field's name follows a letter, capital and digit-suffix pattern and says nothing about its
     * content, so read the literal passed to decode rather than inferring anything from the name.
     */
    public static final String keyA0 = StringDecoder.decode("");
    public static final String keyB0 = StringDecoder.decode("");
    public static final String keyC0 = StringDecoder.decode("");
    public static final String keyD0 = StringDecoder.decode("");
    public static final String keyE0 = StringDecoder.decode("");
    public static final String keyF0 = StringDecoder.decode("");
    public static final String keyG0 = StringDecoder.decode("");
    public static final String keyH0 = StringDecoder.decode("");
    public static final String keyI0 = StringDecoder.decode("");
    public static final String keyJ0 = StringDecoder.decode("");
    public static final String keyK0 = StringDecoder.decode("");
    public static final String keyL0 = StringDecoder.decode("");
    public static final String keyM0 = StringDecoder.decode("");
    public static final String keyN0 = StringDecoder.decode("");
    public static final String keyO0 = StringDecoder.decode("");
    public static final String keyP0 = StringDecoder.decode("");
    public static final String keyQ0 = StringDecoder.decode("");
    public static final String keyR0 = StringDecoder.decode("");
    public static final String keyS0 = StringDecoder.decode("");
    public static final String keyT0 = StringDecoder.decode("");
    public static final String keyU0 = StringDecoder.decode("");
    public static final String keyV0 = StringDecoder.decode("");
    public static final String keyW0 = StringDecoder.decode("");
    public static final String keyX0 = StringDecoder.decode("");
    public static final String keyY0 = StringDecoder.decode("");
    public static final String keyZ0 = StringDecoder.decode("");
    public static final String keyCapA0 = StringDecoder.decode("");
    public static final String keyCapB0 = StringDecoder.decode("");
    public static final String keyCapC0 = StringDecoder.decode("");
    public static final String keyCapD0 = StringDecoder.decode("");
    public static final String keyCapE0 = StringDecoder.decode("");
    public static final String keyCapF0 = StringDecoder.decode("");
    public static final String keyCapG0 = StringDecoder.decode("");
    public static final String keyCapH0 = StringDecoder.decode("");
    public static final String keyCapI0 = StringDecoder.decode("");
    public static final String keyCapJ0 = StringDecoder.decode("");
    public static final String keyCapK0 = StringDecoder.decode("");
    public static final String keyCapL0 = StringDecoder.decode("");
    public static final String keyCapM0 = StringDecoder.decode("");
    public static final String keyCapN0 = StringDecoder.decode("");
    public static final String keyCapO0 = StringDecoder.decode("");
    public static final String keyCapP0 = StringDecoder.decode("");
    public static final String keyCapQ0 = StringDecoder.decode("");
    public static final String keyCapR0 = StringDecoder.decode("");
    public static final String keyCapS0 = StringDecoder.decode("");
    public static final String keyCapT0 = StringDecoder.decode("");
    public static final String keyCapU0 = StringDecoder.decode("");
    public static final String keyCapV0 = StringDecoder.decode("");
    public static final String keyCapW0 = StringDecoder.decode("");
    public static final String keyCapX0 = StringDecoder.decode("");
    public static final String keyCapY0 = StringDecoder.decode("");
    public static final String keyCapZ0 = StringDecoder.decode("");
    public static final String keyA1 = StringDecoder.decode("");
    public static final String keyB1 = StringDecoder.decode("");
    public static final String keyC1 = StringDecoder.decode("");
    public static final String keyD1 = StringDecoder.decode("");
    public static final String keyE1 = StringDecoder.decode("");
    public static final String keyF1 = StringDecoder.decode("");
    public static final String keyG1 = StringDecoder.decode("");
    public static final String keyH1 = StringDecoder.decode("");
    public static final String keyI1 = StringDecoder.decode("");
    public static final String keyJ1 = StringDecoder.decode("");
    public static final String keyK1 = StringDecoder.decode("");
    public static final String keyL1 = StringDecoder.decode("");
    public static final String keyM1 = StringDecoder.decode("");
    public static final String keyN1 = StringDecoder.decode("");
    public static final String keyO1 = StringDecoder.decode("");
    public static final String keyP1 = StringDecoder.decode("");
    public static final String keyQ1 = StringDecoder.decode("");
    public static final String keyR1 = StringDecoder.decode("");
    public static final String keyS1 = StringDecoder.decode("");
    public static final String keyT1 = StringDecoder.decode("");
    public static final String keyU1 = StringDecoder.decode("");
    public static final String keyV1 = StringDecoder.decode("");
    public static final String keyW1 = StringDecoder.decode("");
    public static final String keyX1 = StringDecoder.decode("");
    public static final String keyY1 = StringDecoder.decode("");
    public static final String keyZ1 = StringDecoder.decode("");
    public static final String keyCapA1 = StringDecoder.decode("");
    public static final String keyCapB1 = StringDecoder.decode("");
    public static final String keyCapC1 = StringDecoder.decode("");
    public static final String keyCapD1 = StringDecoder.decode("");
    public static final String keyCapE1 = StringDecoder.decode("");
    public static final String keyCapF1 = StringDecoder.decode("");
    public static final String keyCapG1 = StringDecoder.decode("");
    public static final String keyCapH1 = StringDecoder.decode("");
    public static final String keyCapI1 = StringDecoder.decode("");
    public static final String keyCapJ1 = StringDecoder.decode("");
    public static final String keyCapK1 = StringDecoder.decode("");
    public static final String keyCapL1 = StringDecoder.decode("");
    public static final String keyCapM1 = StringDecoder.decode("");
    public static final String keyCapN1 = StringDecoder.decode("");
    public static final String keyCapO1 = StringDecoder.decode("");
    public static final String keyCapP1 = StringDecoder.decode("");
    public static final String keyCapQ1 = StringDecoder.decode("");
    public static final String keyCapR1 = StringDecoder.decode("");
    public static final String keyCapS1 = StringDecoder.decode("");
    public static final String keyCapT1 = StringDecoder.decode("");
    public static final String keyCapU1 = StringDecoder.decode("");
    public static final String keyCapV1 = StringDecoder.decode("");
    public static final String keyCapW1 = StringDecoder.decode("");
    public static final String keyCapX1 = StringDecoder.decode("");
    public static final String keyCapY1 = StringDecoder.decode("");
    public static final String keyCapZ1 = StringDecoder.decode("");
    public static final String keyA2 = StringDecoder.decode("");
    public static final String keyB2 = StringDecoder.decode("");
    public static final String keyC2 = StringDecoder.decode("");
    public static final String keyD2 = StringDecoder.decode("");
    public static final String keyE2 = StringDecoder.decode("");
    public static final String keyF2 = StringDecoder.decode("");
    public static final String keyG2 = StringDecoder.decode("");
    public static final String keyH2 = StringDecoder.decode("");
    public static final String keyI2 = StringDecoder.decode("");
    public static final String keyJ2 = StringDecoder.decode("");
    public static final String keyK2 = StringDecoder.decode("");
    public static final String keyL2 = StringDecoder.decode("");
    public static final String keyM2 = StringDecoder.decode("");
    public static final String keyN2 = StringDecoder.decode("");
    public static final String keyO2 = StringDecoder.decode("");
    public static final String keyP2 = StringDecoder.decode("");
    public static final String keyQ2 = StringDecoder.decode("");
    public static final String keyR2 = StringDecoder.decode("");
    public static final String keyS2 = StringDecoder.decode("");
    public static final String keyT2 = StringDecoder.decode("");
    public static final String keyU2 = StringDecoder.decode("");
    public static final String keyV2 = StringDecoder.decode("");
    public static final String keyW2 = StringDecoder.decode("");
    public static final String keyX2 = StringDecoder.decode("");
    public static final String keyY2 = StringDecoder.decode("");
    public static final String keyZ2 = StringDecoder.decode("");
    public static final String keyCapA2 = StringDecoder.decode("");
    public static final String keyCapB2 = StringDecoder.decode("");
    public static final String keyCapC2 = StringDecoder.decode("");
    public static final String keyCapD2 = StringDecoder.decode("");
    public static final String keyCapE2 = StringDecoder.decode("");
    public static final String keyCapF2 = StringDecoder.decode("");
    public static final String keyCapG2 = StringDecoder.decode("");
    public static final String keyCapH2 = StringDecoder.decode("");
    public static final String keyCapI2 = StringDecoder.decode("");
    public static final String keyCapJ2 = StringDecoder.decode("");
    public static final String keyCapK2 = StringDecoder.decode("");
    public static final String keyCapL2 = StringDecoder.decode("");
    public static final String keyCapM2 = StringDecoder.decode("");
    public static final String keyCapN2 = StringDecoder.decode("");
    public static final String keyCapO2 = StringDecoder.decode("");
    public static final String keyCapP2 = StringDecoder.decode("");
    public static final String keyCapQ2 = StringDecoder.decode("");
    public static final String keyCapR2 = StringDecoder.decode("");
    public static final String keyCapS2 = StringDecoder.decode("");
    public static final String keyCapT2 = StringDecoder.decode("");
    public static final String keyCapU2 = StringDecoder.decode("");
    public static final String keyCapV2 = StringDecoder.decode("");
    public static final String keyCapW2 = StringDecoder.decode("");
    public static final String keyCapX2 = StringDecoder.decode("");
    public static final String keyCapY2 = StringDecoder.decode("");
    public static final String keyCapZ2 = StringDecoder.decode("");
    public static final String keyA3 = StringDecoder.decode("");
    public static final String keyB3 = StringDecoder.decode("");
    public static final String keyC3 = StringDecoder.decode("");
    public static final String keyD3 = StringDecoder.decode("");
    public static final String keyE3 = StringDecoder.decode("");
    public static final String keyF3 = StringDecoder.decode("");
    public static final String keyG3 = StringDecoder.decode("");
    public static final String keyH3 = StringDecoder.decode("");
    public static final String keyI3 = StringDecoder.decode("");
    public static final String keyJ3 = StringDecoder.decode("");
    public static final String keyK3 = StringDecoder.decode("");
    public static final String keyL3 = StringDecoder.decode("");
    public static final String keyM3 = StringDecoder.decode("");
    public static final String keyN3 = StringDecoder.decode("");
    public static final String keyO3 = StringDecoder.decode("");
    public static final String keyP3 = StringDecoder.decode("");
    public static final String keyQ3 = StringDecoder.decode("");
    public static final String keyR3 = StringDecoder.decode("");
    public static final String keyS3 = StringDecoder.decode("");
    public static final String keyT3 = StringDecoder.decode("");
    public static final String keyU3 = StringDecoder.decode("");
    public static final String keyV3 = StringDecoder.decode("");
    public static final String keyW3 = StringDecoder.decode("");
    public static final String keyX3 = StringDecoder.decode("");
    public static final String keyY3 = StringDecoder.decode("");
    public static final String keyZ3 = StringDecoder.decode("");

    /**
     * Collects the parameters for exactly one event. Every put method returns the same builder so
     * calls can be chained. Nothing here is synchronized, so a single builder should be filled and
     * sent from one thread.
     */
    public static final class EventBuilder {

        /**
         * Set once by the constructor with no null or blank check, and passed unchanged to
         * trackEvent when the event is sent.
         */
        private final String eventName;
        /**
         * Created empty for each builder and never replaced. send passes this same instance
         * onward, not a copy, so any put made after send changes the object that was already
         * handed over.
         */
        private final JSONObject params;

        public EventBuilder(String eventName) {
            this.eventName = eventName;
            // Because each builder gets its own JSONObject, two builders never share parameters,
            // even when they use the same event name.
            this.params = new JSONObject();
        }

        /**
         * With org.json, a null value removes any existing entry for the key instead of storing
         * null. A null key makes put throw, and the catch below swallows that.
         */
        public EventBuilder putString(String key, String value) {
            // Any exception from put is swallowed, so a rejected entry is dropped without notice
            // and the chain carries on. Whatever was stored earlier under that key stays in place.
            try {
                params.put(key, value);
            } catch (Exception ignored) {
            }
            // Returning this allows a chain such as newEvent(n).putString(a, b).putInt(c,
            // 1).send().
            return this;
        }

        /**
         * Writing the same key twice keeps only the last value. For example, putInt(k,
         * 1).putInt(k, 2) leaves 2 under k.
         */
        public EventBuilder putInt(String key, int value) {
            try {
                params.put(key, value);
            } catch (Exception ignored) {
            }
            return this;
        }

        /**
         * org.json throws for NaN and infinite doubles. Here that exception is caught, so such a
         * value is skipped and any earlier value for the key remains.
         */
        public EventBuilder putDouble(String key, double value) {
            try {
                params.put(key, value);
            } catch (Exception ignored) {
            }
            return this;
        }

        /**
         * Takes a long so that values beyond int range, such as 3000000000, are stored without
         * narrowing.
         */
        public EventBuilder putLong(String key, long value) {
            try {
                params.put(key, value);
            } catch (Exception ignored) {
            }
            return this;
        }

        /**
         * Accepts any value, including a nested JSONObject or JSONArray. The same rules apply as
         * for the typed puts: a failure is swallowed and the last write to a key wins.
         */
        public EventBuilder put(String key, Object value) {
            try {
                params.put(key, value);
            } catch (Exception ignored) {
            }
            return this;
        }

        /**
         * Autoboxes to Float and goes through put(String, Object). JSONObject's number check
         * therefore still applies, so a NaN or infinite float is rejected and silently dropped in
         * put.
         */
        public EventBuilder putFloat(String key, float value) {
            return put(key, value);
        }

        /**
         * Hands over the event name and this builder's own params object. It neither clears nor
         * locks the builder, so calling it twice sends the same object twice, along with any puts
         * made in between.
         */
        public void send() {
            EventTracker.trackWithParams(eventName, params);
        }

        /**
         * Another name for send, with identical behavior.
         */
        public void track() {
            send();
        }

        /**
         * Another name for send, with identical behavior.
         */
        public void submit() {
            send();
        }
    }


    /**
     * Each call returns a fresh builder with empty parameters. Nothing is sent until send, track
     * or submit is called on it.
     */
    public static EventBuilder newEvent(String eventName) {
        return new EventBuilder(eventName);
    }

    /**
     * Another name for newEvent, returning a new builder in the same way.
     */
    public static EventBuilder create(String eventName) {
        return newEvent(eventName);
    }

    /**
     * Another name for trackSimple. The name given here goes through the same logging and
     * wrapping.
     */
    public static void report(String name) {
        trackSimple(name);
    }

    /**
     * The given name does not become the event name. The event name and the parameter key both
     * come from decode calls made afresh on every invocation, rather than from the constants
     * above. The name travels only as that one string parameter.
     */
    public static void trackSimple(String name) {
        // The log call runs before the event is built, so the log entry exists even if sending
        // later throws.
        LogUtil.log(StringDecoder.decode(""), name);
        // If name is null, org.json removes the key instead of storing it, so the event is still
        // sent but without this parameter.
        newEvent(StringDecoder.decode("")).putString(StringDecoder.decode(""), name).send();
    }


    /**
     * The public entry point for callers that already hold a JSONObject. It applies no copy and no
     * null check to either argument before passing them on.
     */
    public static void trackWithParams(String eventName, JSONObject params) {
        sendEvent(eventName, params);
    }

    /**
     * The single place that reaches AnalyticsHelper, fetching the instance on every call. Unlike
     * the put methods, nothing here catches exceptions, so any exception from getInstance or
     * trackEvent reaches whoever called send, track, submit or trackSimple.
     */
    private static void sendEvent(String eventName, JSONObject params) {
        AnalyticsHelper.getInstance().trackEvent(eventName, params);
    }

}
