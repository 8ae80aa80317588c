/*
 * Two ad slots, each pairing a string slot id with a readable description, returned by getId and
 * getDes.
 */
package com.daltatix.yhyyb.ad;

/**
 * 广告位标签：广告位 id 与说明
 */
public enum AdTag {
    AD_20("20", "开屏广告"),
    AD_1001("1001", "插屏广告");

    private final String id;
    private final String des;

    AdTag(String id, String des) {
        this.id = id;
        this.des = des;
    }

    public String getId() {
        return id;
    }

    public String getDes() {
        return des;
    }
}
