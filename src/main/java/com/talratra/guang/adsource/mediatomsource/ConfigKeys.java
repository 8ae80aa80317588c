/*
 * Holds two shared key strings, each decoded once by StringDecoder when the class is first used.
 */
package com.talratra.guang.adsource.mediatomsource;

public class ConfigKeys {

    public static final String keyPrimary = StringDecoder.decode("Awc=");

    public static final String keySecondary = StringDecoder.decode("Agc=");
}
