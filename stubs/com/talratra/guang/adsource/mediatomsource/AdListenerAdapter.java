// Stand-in for the ad SDK's AdListenerAdapter: a BannerAdListener to subclass, overriding only what is needed.
package com.talratra.guang.adsource.mediatomsource;

public class AdListenerAdapter implements BannerAdListener {
}
