// Stand-in for the ad SDK's AdRequest: the request for one ad position.
package com.talratra.guang.adsource.mediatomsource;

public class AdRequest {
    private final String positionId;

    public AdRequest(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
