/*
 * Opens the app's own screens for game and web-bridge callers through static entry points. Home
 * goes through HomeActivity, and settings opens the system details page for this app without using
 * the context. The remaining pages pass the context on to WanUtil.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.utils.WanUtil

/** 从游戏、网页桥打开应用自己的页面：首页，以及 WanUtil 打开的隐私、协议、帮助反馈、详情网页 */
object AppNavigator {

    @JvmStatic
    fun openHome(context: Context) {
        HomeActivity.launchAndClearTask(context)
    }

    @JvmStatic
    fun openPrivacyPolicy(context: Context) {
        WanUtil.openPrivacyPage(context, "")
    }

    @JvmStatic
    fun openUserAgreement(context: Context) {
        WanUtil.openServicePage(context, "")
    }

    @JvmStatic
    fun openFeedback(context: Context) {
        WanUtil.openHelpPage(context, "")
    }

    @JvmStatic
    fun openDetail(context: Context) {
        WanUtil.openDetailPage(context, "", "")
    }

    /** 设置页：打开系统中本应用的设置 */
    @JvmStatic
    fun openSettings(context: Context) {
        AppUtils.launchAppDetailsSettings()
    }

    /** 列表页：排行榜 */
    @JvmStatic
    fun openList(context: Context) {
        WanUtil.openRankPage(context)
    }

    /** 网页：个人主页 */
    @JvmStatic
    fun openWeb(context: Context) {
        WanUtil.openProfilePage(context)
    }
}
