/*
 * Holds the host settings that the game SDK reads through HostDelegate. The Builder collects
 * values and build copies them into final fields, so later builder changes do not reach a config
 * already built. The ad handler, user id and useScray flag stay mutable after build. userId starts
 * empty and useScray false, since the builder never sets them.
 */
package com.talratra.guang.adsource.mediatomsource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** 游戏 SDK 的宿主配置：调试/测试 appId/日志开关、渠道、应用标识、进程名、宿主版本与宿主回调 */
public class GameSdkConfig implements HostDelegate {
    private final boolean debug;
    private final boolean testAppId;
    private final boolean logEnabled;
    private final String channel;
    private final String appId;
    private final String appKey;
    private final String gameProcessName;
    private final String mainProcessName;
    private final int hostVersionCode;
    private UserSession bridge;
    private String userId = "";
    private boolean useScray;

    private GameSdkConfig(Builder builder) {
        debug = builder.debug;
        testAppId = builder.testAppId;
        logEnabled = builder.logEnabled;
        channel = builder.channel;
        appId = builder.appId;
        appKey = builder.appKey;
        gameProcessName = builder.gameProcessName;
        mainProcessName = builder.mainProcessName;
        hostVersionCode = builder.hostVersionCode;
        bridge = builder.bridge;
    }

    /**
     * Not stored: each call asks ChannelProvider, and through it SdkEnv, for the id again.
     */
    @NonNull
    @Override
    public String getDeviceId() {
        return ChannelProvider.getDeviceId();
    }

    /**
     * isPrepared and isOpen both answer with the builder's debug flag.
     */
    @Override
    public boolean isPrepared() {
        return debug;
    }

    @Override
    public boolean isOpen() {
        return debug;
    }

    /**
     * isValid answers with testAppId and isReady with logEnabled, so changing either builder flag
     * changes these answers.
     */
    @Override
    public boolean isValid() {
        return testAppId;
    }

    @Override
    public boolean isReady() {
        return logEnabled;
    }

    /**
     * The host id is the builder's appId; appKey is read only through getAppKey.
     */
    @NonNull
    @Override
    public String getHostId() {
        return appId;
    }

    @Override
    public int getVersionCode() {
        return hostVersionCode;
    }

    @NonNull
    @Override
    public String getChannel() {
        return channel;
    }

    /**
     * Starts as the builder's bridge, which is null unless bridge() was called. setAdHandler
     * replaces it with any value, null included.
     */
    @Nullable
    @Override
    public UserSession getAdHandler() {
        return bridge;
    }

    @Override
    public void setAdHandler(@Nullable UserSession adHandler) {
        bridge = adHandler;
    }

    @Override
    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    @Override
    public void setUseScray(boolean useScray) {
        this.useScray = useScray;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGameProcessName() {
        return gameProcessName;
    }

    public String getMainProcessName() {
        return mainProcessName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isUseScray() {
        return useScray;
    }

    /**
     * Each setter returns the builder for chaining. Values never set stay as empty strings, false,
     * 0 or null. Every build call makes a new config from the current values, so one builder can
     * produce several configs.
     */
    public static class Builder {
        private boolean debug;
        private boolean testAppId;
        private boolean logEnabled;
        private String channel = "";
        private String appId = "";
        private String appKey = "";
        private String gameProcessName = "";
        private String mainProcessName = "";
        private int hostVersionCode;
        private UserSession bridge;

        public Builder debug(boolean debug) { this.debug = debug; return this; }
        public Builder testAppId(boolean testAppId) { this.testAppId = testAppId; return this; }
        public Builder logEnabled(boolean logEnabled) { this.logEnabled = logEnabled; return this; }
        public Builder channel(String channel) { this.channel = channel; return this; }
        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder appKey(String appKey) { this.appKey = appKey; return this; }
        public Builder gameProcessName(String name) { this.gameProcessName = name; return this; }
        public Builder mainProcessName(String name) { this.mainProcessName = name; return this; }
        public Builder hostVersionCode(int code) { this.hostVersionCode = code; return this; }
        public Builder bridge(UserSession bridge) { this.bridge = bridge; return this; }

        public GameSdkConfig build() {
            return new GameSdkConfig(this);
        }
    }
}
