/*
 * Runs a game inside the splash screen and reports the first failed load back to SplashActivity
 * through StartAgainEvent. onViewCreated starts the loading state, reads the game tag and URL from
 * the arguments runGameStyle set, and dispatches a load request through the bridge proxy. Video,
 * quiz, gender, age and no-network hooks are left empty, and exitPage only shows a toast.
 */
package com.daltatix.yhyyb.splash;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;
import com.daltatix.yhyyb.utils.WanUtil;

import org.json.JSONObject;

import com.talratra.guang.adsource.mediatomsource.AdCallback;
import com.talratra.guang.adsource.mediatomsource.GameRequest;
import unnamed.StartAgainEvent;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;

public class SplashGameFragment extends GameContainerFragment {

    /**
     * Keeps StartAgainEvent to at most one post per fragment instance, even if the first load
     * reports several errors.
     */
    private boolean hasError = false;

    /**
     * 错误回调
     */
    @Override
    public void showErrorView() {

        // 是否为第一次加载，如果不是第一次加载，就走父方法
        if (!isFirstLoadGame()) {
            super.showErrorView();
        } else {
            if (hasError) {
                return;
            }

            // Without an attached activity nothing is posted and hasError stays false, so a later
            // error while attached can still post the event.
            if(getActivity()==null){
                return;
            }
            // 发送事件
            EventBus.getDefault().post(new StartAgainEvent());
            hasError = true;

            // 设置载入错误
            super.markLoadError();
        }

    }

    @Override
    public void finishGameLaunch() {
        super.finishGameLaunch();

    }

    /**
     * 不需要启动开屏广告
     */
    @Override
    public boolean needSplashAd() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts before the arguments are read, so the loading state shows even when no
        // arguments exist and no game runs.
        startLoading();

        Bundle args = getArguments();
        if (args != null) {
            String gameTag = StringUtils.null2Length0(args.getString(StringDecoder.decode("")));
            String gameUrl = StringUtils.null2Length0(args.getString(StringDecoder.decode("")));

            runGame(gameTag, gameUrl);

        }
    }

    /**
     * Public entry point also used by onViewCreated; tag and URL pass through unchanged.
     */
    public void runGame(String tag, String url){
        realRunGame(tag, url);
    }

    /**
     * 发送 gameTag 以及 gameUrl 来运行游戏
     */
    private void realRunGame(String tag, String url) {
        // Load timing starts before the request is dispatched, so the measured span includes the
        // dispatch itself.
        startRecordFirstLoadTime();

        GameRequest gameRequest = GameRequest.create(tag, url);
        //发送游戏开始事件
        getBridgeInterfaceProxy().dispatchLoadRequest(StringDecoder.decode(""), gameRequest);
    }


    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void playLastVideo() {

    }

    @Override
    public void playNextVideo() {

    }

    @Override
    public void showVideoView() {

    }

    @Override
    public void hideVideoView() {

    }

    // 无网络逻辑不处理
    @Override
    public void showNoNetworkDialog(){

    }

    /**
     * 开屏中的游戏不退出，只给出提示
     */
    @Override
    public void exitPage() {
        WanUtil.showToast(StringDecoder.decode(""));
    }

    @Override
    public boolean launchH5Page(@NonNull JSONObject params) {
        return super.launchH5Page(params);
    }

    @Override
    public void handleEvent(@NonNull JSONObject params, @NonNull AdCallback callback) {
        super.handleEvent(params, callback);
    }

    @Override
    public void setVideoQuestionListener(@NonNull AdCallback listener) {

    }

    @Override
    public void reportAnswer(int mId) {

    }

    @Override
    public void setUserGenderVideoType(@NonNull String gender) {

    }

    @Override
    public void setUserAgeVideoType(@NonNull String age) {

    }


}
