// Stand-in for the ad SDK's AdErrorInfo: an error code and message.
package com.talratra.guang.adsource.mediatomsource;

public class AdErrorInfo {
    private final int code;
    private final String message;

    AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return code;
    }

    public String getDetailMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
