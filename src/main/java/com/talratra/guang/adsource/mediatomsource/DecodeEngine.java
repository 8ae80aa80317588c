package com.talratra.guang.adsource.mediatomsource;

/**
 * The engine behind StringDecoder. The app's strings are hidden and this build holds no key for them:
 * each one is handed back as it is given.
 */
final class DecodeEngine {
    String decode(String encoded, String key) {
        return encoded;
    }

    String decodeAlt(String encoded, String key) {
        return encoded;
    }

    boolean isDecodable(String encoded, String key) {
        return false;
    }
}
