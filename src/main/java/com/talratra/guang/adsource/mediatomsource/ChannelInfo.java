/*
 * Wraps a channel code fixed at construction. The static getChannel uses no instance and reads the
 * code from DeviceInfoHelper on every call.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.content.Context;

/** 渠道信息：当前渠道号 */
public class ChannelInfo {
    private final String channelCode;

    public ChannelInfo(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /** 从应用信息解析出的渠道号 */
    public static String getChannel(Context context) {
        return DeviceInfoHelper.INSTANCE.getChannelCode(context);
    }
}
