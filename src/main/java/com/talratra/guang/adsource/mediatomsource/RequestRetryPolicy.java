/*
 * Holds the mutable attempt state of one request: send reads getCurrentTimeout before each attempt
 * and calls retry after each transport failure.
 */
package com.talratra.guang.adsource.mediatomsource;

/**
 * {@link RequestBuilder2} 请求每次尝试可用的时长，以及连接失败或超时后重试的次数：
 * 每次尝试失败后，超时时间增加 {@code timeout * backoffMultiplier}。
 */
public class RequestRetryPolicy {

    public static final int DEFAULT_TIMEOUT_MS = 10000;
    public static final int DEFAULT_MAX_RETRIES = 0;
    public static final float DEFAULT_BACKOFF_MULT = 1.0F;

    private int currentTimeoutMs;
    private int currentRetryCount;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public RequestRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public RequestRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    /** 计入一次尝试；没有剩余次数时返回 false */
    public boolean retry() {
        // With the default of 0 retries this is true at once, so no retry happens.
        if (currentRetryCount >= maxNumRetries) {
            return false;
        }
        currentRetryCount++;
        // The timeout grows by timeout times multiplier, so 10000 with a multiplier of 1.0 becomes
        // 20000 and then 40000, while with 0.5 it becomes 15000.
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        return true;
    }
}
