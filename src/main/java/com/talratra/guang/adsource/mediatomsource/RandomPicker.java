/*
 * Holds a default tag and two fixed pools of tags, and returns a pseudo-random entry from either
 * pool.
 */
package com.talratra.guang.adsource.mediatomsource;

public class RandomPicker {
    public static String defaultTag = StringDecoder.decode("");
    public static String[] primaryTags = {
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    };
    public static String[] secondaryTags = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
    };

    public static String pickSecondary() {
        // The random value is truncated to 0..9999, and its remainder picks the index. For
        // example, x = 4321 with 8 entries gives index 1. Because 10000 divides evenly by both 4
        // and 8, each entry is equally likely while the arrays keep their sizes.
        int x = (int) (Math.random() * 10000);
        return secondaryTags[x % secondaryTags.length];
    }

    public static String pickPrimary() {
        int x = (int) (Math.random() * 10000);
        return primaryTags[x % primaryTags.length];
    }
}
