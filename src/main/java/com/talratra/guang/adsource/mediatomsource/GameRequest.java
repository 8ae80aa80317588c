/*
 * Carries what one game launch needs as mutable fields behind getters and setters. Nested classes
 * hold the resource, task, display, parameter-alias and server-sent round settings. A request
 * starts from create or the no-arg constructor. Strings begin empty and the nested configs stay
 * null until a setter fills them; gameState is the exception and is created with the request.
 * AdRequestInfo has only getters, and getSlotConfig and getRequestInfo return the same object.
 */
package com.talratra.guang.adsource.mediatomsource;

/** 一次游戏启动请求：游戏标识、来源位置与该游戏的配置 */
public class GameRequest {
    private String gameId = "";
    private String gameName = "";
    private String appId = "";
    private String appName = "";
    private String positionId = "";
    private String versionId = "";
    private String sourceId = "";
    private String sourceName = "";
    private String requestId = "";
    /**
     * Plain int, so it reads 0 until setRequestType is called.
     */
    private int requestType;
    private String storeKey = "";
    private String roundId = "";
    private String extraId = "";
    /**
     * These four configs stay null after create or the no-arg constructor, so callers must check
     * them before reading nested values.
     */
    private AppSlotConfig adSlotConfig;
    private GameConfig gameConfig;
    private GameDetail gameDetail;
    private ParamConfig config;

    /**
     * Must stay public and argument-free, because GameRouteArgs extends this class through it.
     */
    public GameRequest() {
    }

    /**
     * Fills only the two given fields; every other field keeps its default, including the null
     * configs.
     */
    public static GameRequest create(String gameId, String gameName) {
        GameRequest request = new GameRequest();
        request.gameId = gameId;
        request.gameName = gameName;
        return request;
    }

    /**
     * Setters store exactly what they are given, so passing null replaces the empty-string default
     * and later getters return null.
     */
    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getPositionId() { return positionId; }
    public void setPositionId(String positionId) { this.positionId = positionId; }
    public String getVersionId() { return versionId; }
    public void setVersionId(String versionId) { this.versionId = versionId; }
    public String getSourceId() { return sourceId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public String getSourceName() { return sourceName; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public int getRequestType() { return requestType; }
    public void setRequestType(int requestType) { this.requestType = requestType; }
    public String getStoreKey() { return storeKey; }
    public void setStoreKey(String storeKey) { this.storeKey = storeKey; }
    public String getRoundId() { return roundId; }
    public void setRoundId(String roundId) { this.roundId = roundId; }
    public String getExtraId() { return extraId; }
    public void setExtraId(String extraId) { this.extraId = extraId; }
    /** 本局游戏配置（服务端下发，见 requestInfo） */
    public AdRequestInfo getSlotConfig() { return requestInfo; }
    public AppSlotConfig getAdSlotConfig() { return adSlotConfig; }
    public void setAdSlotConfig(AppSlotConfig adSlotConfig) { this.adSlotConfig = adSlotConfig; }
    /**
     * This top-level gameConfig is a separate field from AdRequestInfo's own gameConfig; setting
     * one leaves the other unchanged.
     */
    public GameConfig getGameConfig() { return gameConfig; }
    public void setGameConfig(GameConfig gameConfig) { this.gameConfig = gameConfig; }
    public GameDetail getGameDetail() { return gameDetail; }
    public void setGameDetail(GameDetail gameDetail) { this.gameDetail = gameDetail; }
    public ParamConfig getConfig() { return config; }
    public void setConfig(ParamConfig config) { this.config = config; }

    /** 游戏资源的入口与缓存配置 */
    public static class AppSlotConfig {
        private String indexUrl = "";
        private String gameName = "";
        private String iconUrl = "";
        /**
         * Both flags start false, so caching and the resource proxy stay off unless they are set.
         */
        private boolean cacheEnabled;
        private boolean resourceProxyEnabled;

        public String getIndexUrl() { return indexUrl; }
        public void setIndexUrl(String v) { indexUrl = v; }
        public String getGameName() { return gameName; }
        public void setGameName(String v) { gameName = v; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String v) { iconUrl = v; }
        public boolean isCacheEnabled() { return cacheEnabled; }
        public void setCacheEnabled(boolean v) { cacheEnabled = v; }
        public boolean isResourceProxyEnabled() { return resourceProxyEnabled; }
        public void setResourceProxyEnabled(boolean v) { resourceProxyEnabled = v; }

        /**
         * Starts at 0; nothing in this class limits it to a range.
         */
        private int progress;

        public int getProgress() { return progress; }
        public void setProgress(int v) { progress = v; }
    }

    /** 游戏内红包任务配置 */
    public static class GameConfig {
        private String redeemQqDeeplink = "";
        /**
         * Null until setTaskReward is called.
         */
        private TaskInfo taskReward;

        public String getRedeemQqDeeplink() { return redeemQqDeeplink; }
        public void setRedeemQqDeeplink(String v) { redeemQqDeeplink = v; }
        public TaskInfo getTaskReward() { return taskReward; }
        public void setTaskReward(TaskInfo v) { taskReward = v; }
    }

    /** 游戏展示信息 */
    public static class GameDetail {
        private String iconUrl = "";
        // 未下发时为 null，由调用处取默认评分
        private Double score;
        private String scoreText = "";
        private String simpleDesc = "";

        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String v) { iconUrl = v; }
        /**
         * A boxed Double, so unboxing it into a double while it is null throws
         * NullPointerException.
         */
        public Double getScore() { return score; }
        public void setScore(Double v) { score = v; }
        public String getScoreText() { return scoreText; }
        public void setScoreText(String v) { scoreText = v; }
        public String getSimpleDesc() { return simpleDesc; }
        public void setSimpleDesc(String v) { simpleDesc = v; }
    }

    /** 游戏桥参数名的别名表 */
    public static class ParamConfig {
        /**
         * Starts as an empty list. The setter keeps the reference it is given, and a null passed
         * in is returned as null by the getter.
         */
        private java.util.List<ParamMapping> paramMappings = new java.util.ArrayList<>();

        public java.util.List<ParamMapping> getParamMappings() { return paramMappings; }
        public void setParamMappings(java.util.List<ParamMapping> v) { paramMappings = v; }
    }

    /** 一条参数别名：游戏传来的名字与宿主使用的名字 */
    public static class ParamMapping {
        /**
         * Pairs the name a game sends with the name the host uses. Neither name is checked here
         * for empty or duplicate values.
         */
        private String originName = "";
        private String mappedName = "";

        public String getOriginName() { return originName; }
        public void setOriginName(String v) { originName = v; }
        public String getMappedName() { return mappedName; }
        public void setMappedName(String v) { mappedName = v; }
    }

    /**
     * getSlotConfig also returns this field, so setRequestInfo changes what both getters see. It
     * is null until set.
     */
    private AdRequestInfo requestInfo;

    public AdRequestInfo getRequestInfo() { return requestInfo; }
    public void setRequestInfo(AdRequestInfo requestInfo) { this.requestInfo = requestInfo; }

    /** 服务端下发的本局游戏配置：页面地址、玩法与用户标记 */
    public static class AdRequestInfo {
        private String embedUrl = "";
        private String channelId = "";
        /**
         * Starts at -1 rather than 0, unlike the other ints in this class.
         */
        private int gameLevel = -1;
        private boolean isLuckyUser;
        private boolean isLeaderboard;
        private boolean isStoreAudit;
        private boolean isSpeedPass;
        private boolean isEnhancedRedPacket;
        private boolean isRedPacket;
        private boolean shouldMonitor;

        public String getEmbedUrl() { return embedUrl; }
        public String getChannelId() { return channelId; }
        public int getGameLevel() { return gameLevel; }
        /**
         * Kotlin reads isX getters as properties named isX and getX getters as properties named x.
         * Renaming a getter between the two forms therefore changes every Kotlin call site.
         */
        public boolean isLuckyUser() { return isLuckyUser; }
        public boolean isLeaderboard() { return isLeaderboard; }
        public boolean isStoreAudit() { return isStoreAudit; }
        public boolean isSpeedPass() { return isSpeedPass; }
        public boolean isEnhancedRedPacket() { return isEnhancedRedPacket; }
        public boolean isRedPacket() { return isRedPacket; }
        public boolean getShouldMonitor() { return shouldMonitor; }

        private boolean needsResetTips;
        private boolean useOasasBridge;
        private boolean isNewUser;
        private long timeoutMillis;
        private String logContent = "";
        /**
         * Non-null from construction, unlike progress and gameConfig, which stay null until
         * filled.
         */
        private TaskConfig taskConfig = new TaskConfig();
        private TaskProgress progress;

        // 本局的红包任务配置，会话取自这里（见 GameRequest.getGameConfig）
        private GameConfig gameConfig;

        public GameConfig getGameConfig() { return gameConfig; }

        public boolean getNeedsResetTips() { return needsResetTips; }
        public boolean getUseOasasBridge() { return useOasasBridge; }
        public boolean isNewUser() { return isNewUser; }
        public long getTimeoutMillis() { return timeoutMillis; }
        public String getLogContent() { return logContent; }
        public TaskConfig getTaskConfig() { return taskConfig; }
        public TaskProgress getProgress() { return progress; }

        // 玩法开关与上报配置（getSlotConfig）
        private int insertIntervalSeconds;
        private boolean usageReportEnabled;
        private boolean sceneDetectEnabled;
        private boolean adSlotActive;
        // 未下发时为 null，由调用处取默认间隔
        private Long reportIntervalMs;

        public int getInsertIntervalSeconds() { return insertIntervalSeconds; }
        public boolean isUsageReportEnabled() { return usageReportEnabled; }
        public boolean isSceneDetectEnabled() { return sceneDetectEnabled; }
        public boolean isAdSlotActive() { return adSlotActive; }
        /**
         * Unboxing a null here straight to long throws NullPointerException, so check it first.
         */
        public Long getReportIntervalMs() { return reportIntervalMs; }

        private boolean blocked;
        private boolean strictMode;

        public boolean isBlocked() { return blocked; }
        public boolean getStrictMode() { return strictMode; }

        /**
         * A plain int, separate from GameDetail's nullable Double score; the two values are not
         * linked.
         */
        private int score;

        public int getScore() { return score; }
    }

    /**
     * Created with each request and never replaced, since there is no setter; changes made through
     * getGameState stay on this request.
     */
    private AdInfo2.RewardState gameState = new AdInfo2.RewardState();

    public AdInfo2.RewardState getGameState() { return gameState; }
}
