/*
 * Defines the contract that a host screen implements so data arriving from JavaScript can drive
 * native behaviour. It covers running script back in the page, back-key handling, access to the
 * activity, context and views, game loading and launch, video playback and answers, and ad and
 * task events. Abstract members must be written by every implementation. Members with empty bodies
 * are optional hooks that do nothing unless overridden. launchH5Page and handleEvent carry real
 * defaults, and finishGameLaunch is overloaded: the no-argument form is required, while the
 * ConfigType form defaults to doing nothing.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.talratra.guang.adsource.mediatomsource.AdSlot
import com.talratra.guang.adsource.mediatomsource.TaskValue
import com.talratra.guang.adsource.mediatomsource.AdResult
import com.talratra.guang.adsource.mediatomsource.RedBagReward
import com.talratra.guang.adsource.mediatomsource.AdCallback
import com.talratra.guang.adsource.mediatomsource.WebInterceptorChainApi
import com.talratra.guang.adsource.mediatomsource.PermissionCallback
import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.ConfigType

import org.json.JSONObject

/**
 * js发送过来的数据回调
 * 负责对数据进行处理
 */
interface IBridgeCallback {
    /**
     * 执行 js 代码
     */
    fun evaluateJavascript(evaluateValue: String)

    /**
     * 是否接管 返回键
     */
    fun takeOverBackPressed(enable: Boolean)

    /**
     * 处理返回键
     */
    fun handleBackPressed()

    /**
     * 获取web 的activity instance
     */
    fun getActivityInstance(): Activity?

    /**
     * 应用所属 activity是否运行
     */
    fun isActivityRunning(): Boolean


    /**
     * web 的context instance
     */
    fun getContextInstance(): Context?

    /**
     * 获取 rootView
     */
    fun getRootView(): View?

    /**
     * 获取信息流广告容器
     */
    fun getFeedAdContainer(): ViewGroup?

    /**
     * 重新加载游戏接口
     */
    fun reload()

    /**
     * 没网弹窗
     */
    fun showNoNetworkDialog()

    /**
     * This has an empty default body with no return value, so an implementation can ignore it. The
     * neighbouring reload and showNoNetworkDialog, by contrast, have no body and must always be
     * implemented.
     */
    fun startLoadGame() {}

    /**
     * 请求权限
     */
    fun requestPermission(permissions: Array<String>, callback: PermissionCallback?)

    /**
     * 关闭游戏
     */
    fun exitPage()

    /**
     * 同步任务开始
     */
    fun onSyncTaskBegin(adSlot: AdSlot) {}

    /**
     * 同步任务成功
     */
    fun onSyncTaskSuccess(ad: AdResult) {}

    /**
     * 同步任务结束
     */
    fun onSyncTaskEnd(taskValue: TaskValue) {}

    /**
     * 加载游戏
     */
    fun onLoadGame(gameRequest: GameRequest) {}

    /**
     * 游戏请求成功
     */
    fun onRequestGameSuccess(gameRequest: GameRequest) {}

    /**
     * 游戏请求失败
     */
    fun onRequestGameFailed(code: String, message: String) {}

    /**
     * 完成游戏加载
     */
    fun finishGameLaunch()

    /**
     * 完成游戏加载，带配置
     */
    fun finishGameLaunch(configType: ConfigType) {}

    /**
     * 游戏开始
     */
    fun gameBegin()

    /**
     * 开始加载
     */
    fun onLoadingBegin(gameRequest: GameRequest, enable: Boolean) {}

    /**
     * 离线包下载进度
     */
    fun onDownloadOfflinePackageProgress(progress: Float) {}

    /**
     * 展示视频视图
     */
    fun showVideoView()

    /**
     * 隐藏视频视图
     */
    fun hideVideoView()

    /**
     * 隐藏异常页面
     */
    fun hideErrorViewFromGP() {}

    /**
     * 显示异常页面
     */
    fun showErrorViewFromGP() {}


    /**
     * 播放下一个视频
     */
    fun playNextVideo()

    /**
     * 播放上一个视频
     */
    fun playLastVideo()

    /**
     * This has no default body, so every implementation must supply pausing along with
     * resumeVideo, playNextVideo and playLastVideo.
     */
    fun pauseVideo()

    /**
     * 恢复视频播放
     */
    fun resumeVideo()

    /**
     * 设置用户性别对应的视频类型
     */
    fun setUserGenderVideoType(userGender: String)

    /**
     * 设置用户年龄对应的视频类型
     */
    fun setUserAgeVideoType(userAge: String)

    /**
     * 设置视频问题回调
     */
    fun setVideoQuestionListener(challengCallback: AdCallback)

    /**
     * 上报答案
     */
    fun reportAnswer(index: Int)

    /**
     * 打开 H5 页面
     */
    fun launchH5Page(jsonObject: JSONObject): Boolean {
        // By default the result is false and nothing is opened from the JSON. An override decides
        // both what to do with the object and which Boolean to report back.
        return false
    }

    /**
     * 处理事件，默认直接把事件回调出去
     *
     * @param action 事件
     *
     * @param callBack 回调
     */
    fun handleEvent(action: JSONObject, callBack: AdCallback) {
        // The default forwards the same action object unchanged and synchronously. An override
        // that does not call callBack itself leaves the caller waiting with no reply.
        callBack.callback(action)
    }

    /**
     * 创建 Web 请求时回调
     */
    fun onCreateWebRequestCall(call: WebInterceptorChainApi?) {}

    /**
     * ARPU 达到阈值
     */
    fun onArpuThresholdReached(isReached: Boolean) {}

    /**
     * 速通记录完成
     */
    fun onSpeedPassRecordFinish() {}

    /**
     * 视频广告获得奖励
     */
    fun onVideoAdGetReward(energy: RedBagReward) {}

}
