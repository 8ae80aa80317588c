// Stand-in for GSYVideoPlayer's GSYVideoViewBridge: the player manager seen by the view (seek only).
package com.shuyu.gsyvideoplayer.video;

public interface GSYVideoViewBridge {
    void seekTo(long time);
}
