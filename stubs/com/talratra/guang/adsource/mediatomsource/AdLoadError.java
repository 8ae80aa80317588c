// Stand-in for the ad SDK's AdLoadError: the type of a load error handed to listeners (the stand-in never fails).
package com.talratra.guang.adsource.mediatomsource;

public class AdLoadError {
}
