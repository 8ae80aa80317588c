/*
 * Static helpers for request parameters. digest builds a key-sorted key=value string from a
 * JSONObject and MD5-hashes it. encode turns text into URL-safe Base64 for transport.
 */
package com.talratra.guang.convert;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** 请求参数的转换：参数摘要与传输编码 */
public final class Convert {
    private Convert() {
    }

    /** 参数摘要：按键名排序后 key=value 以 & 连接，取 MD5 的十六进制小写 */
    public static String digest(JSONObject json) {
        List<String> keys = new ArrayList<>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        // Sorting makes the digest independent of insertion order. Keys compare by UTF-16 code
        // units, so uppercase keys sort before lowercase ones.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are rendered with toString, so a nested object appears as its JSON text and
            // JSONObject.NULL as null. Example: {b:2,a:1} becomes a=1&b=2.
            sb.append(key).append('=').append(json.opt(key));
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Two lowercase hex digits per byte, so an MD5 result is 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // If MD5 is unavailable, the digest is empty instead of an exception being thrown.
            return "";
        }
    }

    /** 传输编码：UTF-8 字节的 URL 安全 Base64（无换行、无填充） */
    public static String encode(String text) {
        // URL_SAFE uses - and _ in place of + and /, so the output fits into a URL without
        // escaping.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
