// Stand-in for the ad SDK's BaseAdListener: the same as AdListenerAdapter under another name.
package com.talratra.guang.adsource.mediatomsource;

public class BaseAdListener extends AdListenerAdapter {
}
