// Stand-in for UMeng share's PlatformConfig (com.umeng.umsdk:share-core, not served on Maven Central): the platform
// keys are taken and change nothing, since nothing is shared.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setFileProvider(String authority) {
    }
}
