// Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu.gsyvideoplayer.listener, not served): a
// VideoAllCallBack doing nothing, to override in part.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
    }
}
