/*
 * Static front for one shared DecodeEngine; each method forwards its argument together with a
 * fixed second argument.
 */
package com.talratra.guang.adsource.mediatomsource;

public final class StringDecoder {
    private static final DecodeEngine engine = new DecodeEngine();

    public static String decode(String encoded) {
        return engine.decode(encoded, "");
    }
    public static String decodeAlt(String encoded) {
        return engine.decodeAlt(encoded, "");
    }
    public static boolean isDecodable(String encoded) {
        return engine.isDecodable(encoded, "");
    }
}
