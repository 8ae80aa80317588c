// Stand-in for the ad SDK's init config (SdkInitHelper.createConfig): its builder takes the settings the app
// hands the SDK; no ad network stands behind the stand-ins, so nothing reads them.
package com.talratra.guang.adsource.mediatomsource;

public class SdkConfig {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder enabled(boolean enabled) { return this; }
        public Builder flagCode(int flagCode) { return this; }
        public Builder productId(String productId) { return this; }
        public Builder autoInit(boolean autoInit) { return this; }
        public Builder verifyEnabled(boolean verifyEnabled) { return this; }
        public Builder channel(String channel) { return this; }
        public Builder adAggregation(String adAggregation) { return this; }
        public Builder userId(String userId) { return this; }
        public Builder deviceId(String deviceId) { return this; }
        public Builder oaid(String oaid) { return this; }
        public Builder androidId(String androidId) { return this; }
        public Builder eventMultiplier(String eventMultiplier) { return this; }
        public Builder dollarPreset(String dollarPreset) { return this; }
        public Builder timeoutSeconds(int timeoutSeconds) { return this; }
        public Builder resultCallback(SdkResultCallback callback) { return this; }
        public Builder reportEnabled(boolean reportEnabled) { return this; }
        public Builder appIds(String[] appIds) { return this; }
        public Builder asyncInit(boolean asyncInit) { return this; }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
