// Stand-in for the ad SDK's AdSourceType: the kind of ad a source delivered, with its numeric type.
package com.talratra.guang.adcore.global;

public enum AdSourceType {
    BANNER(1),
    INTERACTION(2),
    FULL_VIDEO(3),
    REWARD_VIDEO(4);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
