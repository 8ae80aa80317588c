// Stand-in for GSYVideoPlayer's VideoAllCallBack: the seek-bar callbacks the player reports to.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onClickSeekbar(String url, Object... objects);

    void onClickSeekbarFullscreen(String url, Object... objects);
}
