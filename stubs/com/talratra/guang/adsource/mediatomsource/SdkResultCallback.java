// Stand-in for the ad SDK's init-result callback (SdkConfig.Builder.resultCallback): the stand-in SDK never
// reports a result.
package com.talratra.guang.adsource.mediatomsource;

public interface SdkResultCallback {
    void onResult(boolean flag, String msg);
}
