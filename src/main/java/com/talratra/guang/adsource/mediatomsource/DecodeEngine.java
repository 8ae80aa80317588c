/*
 * Both decode methods ignore the key and return the input as it is, and isDecodable answers false
 * for every input.
 */
package com.talratra.guang.adsource.mediatomsource;

/**
 * StringDecoder 背后的解码引擎。应用的字串是隐藏的，本构建没有它们的密钥：
 * 每个字串按原样返回。
 */
final class DecodeEngine {
    String decode(String encoded, String key) {
        return encoded;
    }

    String decodeAlt(String encoded, String key) {
        return encoded;
    }

    boolean isDecodable(String encoded, String key) {
        return false;
    }
}
