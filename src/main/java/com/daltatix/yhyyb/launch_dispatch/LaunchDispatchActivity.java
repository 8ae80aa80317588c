/*
 * Does its work in initData: when it is the only activity in ActivityUtils' list, it forwards its
 * own launch intent to NewSplashActivity, and in every case it then finishes itself.
 */
package com.daltatix.yhyyb.launch_dispatch;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.biz.base.page.AbstractActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.daltatix.yhyyb.databinding.PageLaunchDispatchBinding;
import com.daltatix.yhyyb.splash.NewSplashActivity;
import com.talratra.guang.adsource.mediatomsource.StringDecoder;
import com.talratra.guang.adsource.mediatomsource.LogUtil;

import java.util.List;

/**
 * 启动分发页：若为唯一页面则转到闪屏页，否则直接关闭
 */
public class LaunchDispatchActivity extends AbstractActivity<PageLaunchDispatchBinding> {

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        dispatch();
    }

    @Override
    public PageLaunchDispatchBinding getBinding(LayoutInflater inflater, ViewGroup parent) {
        return PageLaunchDispatchBinding.inflate(inflater, parent, false);
    }

    private void dispatch() {
        List<Activity> activityList = ActivityUtils.getActivityList();
        // Both checks are needed, because a single-entry list whose entry is another activity
        // still means an existing page, and that case takes the else branch.
        if (activityList.size() == 1 && activityList.get(0) == this) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            // The incoming intent is reused with only its target class changed, so its action,
            // data and extras reach the splash page.
            Intent intent = getIntent();
            intent.setClass(this, NewSplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            // A page already exists, so only this activity is closed.
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            finish();
        }
    }
}
