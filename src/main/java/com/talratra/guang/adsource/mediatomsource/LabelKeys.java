/*
 * Groups seven label strings as interface constants, each decoded by StringDecoder once when the
 * interface is initialised.
 */
package com.talratra.guang.adsource.mediatomsource;

public interface LabelKeys {

    String labelOne = StringDecoder.decode("");

    String labelTwo = StringDecoder.decode("");

    String labelThree = StringDecoder.decode("");

    String labelFour = StringDecoder.decode("");

    String labelFive = StringDecoder.decode("");

    String labelSix = StringDecoder.decode("");

    String labelSeven = StringDecoder.decode("");

}
