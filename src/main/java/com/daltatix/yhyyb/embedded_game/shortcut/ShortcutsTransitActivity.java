/*
 * Receives intents from shortcuts, widgets and notifications, routes them, and then finishes at
 * once. dispatch2OpenApp builds an intent carrying a fixed marker extra, which routeIntent checks
 * first to send it down the just-open-app path. Any other intent needs a game instance id and a
 * button string. It is dropped if SplashActivity is already in the stack, handed to
 * GameSessionManager after clearing back to HomeActivity if that screen exists, and otherwise
 * passed to a fresh SplashActivity. After a game route, a tracking event is chosen from the "from"
 * extra.
 */
package com.daltatix.yhyyb.embedded_game.shortcut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.HomeActivity;
import com.daltatix.yhyyb.splash.SplashActivity;

import java.util.List;

import com.talratra.guang.adsource.mediatomsource.EventTracker;
import unnamed.GameSessionManager;
import com.talratra.guang.adsource.mediatomsource.LogUtil;
import unnamed.StringCipher;

/**
 * 该 Activity 并非一个完整的 Activity ，带有其他功能操作，单纯作为 Intent 转发器使用
 */
public class ShortcutsTransitActivity extends AppCompatActivity {

    /**
     * 分发意图的 Intent， 直接打开 APP
     */
    public static Intent dispatch2OpenApp(Context context, String from) {
        // NEW_TASK is required because the caller's Context may not be an Activity.
        Intent intent = new Intent(context, ShortcutsTransitActivity.class);
        intent.setAction(StringCipher.decode(""));
        intent.addCategory(StringCipher.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // routeIntent compares the comeFrom extra with a fixed value; this pair is what sends the
        // intent into justOpenApp instead of the game route.
        intent.putExtra(StringCipher.decode(""), StringCipher.decode(""));
        intent.putExtra(StringCipher.decode(""), from);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_launch_dispatch);
        executeIntentData(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        executeIntentData(intent);
    }

    @Override
    public void finish() {
        // Every route ends by calling finish, so disabling the exit animation here covers all of
        // them.
        overridePendingTransition(0, 0);
        super.finish();
    }

    private void executeIntentData(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        // Routing is posted to a later main-thread message, so onCreate or onNewIntent returns and
        // the layout is set before any new activity is started or this one is finished.
        getWindow().getDecorView().post(() -> routeIntent(intent));
    }


    private void routeIntent(Intent intent) {
        LogUtil.log(StringCipher.decode(""), StringCipher.decode(""));
        String gameInstanceIdString = intent.getStringExtra(StringCipher.decode(""));
        String appClickButton = intent.getStringExtra(StringCipher.decode(""));

        String from = intent.getStringExtra(StringCipher.decode(""));
        String comeFrom = intent.getStringExtra(StringCipher.decode(""));

        // This check comes before the id and button checks, so an open-app intent needs neither
        // extra.
        if (comeFrom != null && comeFrom.equals(StringCipher.decode(""))) {
            justOpenApp(from);
            return;
        }

        // Both values are needed to open a game; if either is missing, the intent is dropped with
        // no event.
        if (gameInstanceIdString == null || appClickButton == null) {
            LogUtil.log(StringCipher.decode(""), StringCipher.decode(""));
            finish();
            return;
        }
        LogUtil.log(StringCipher.decode(""), StringCipher.decode("") + gameInstanceIdString + StringCipher.decode("") + appClickButton);
        // While SplashActivity is in the stack, the intent is dropped: no game is opened and no
        // event is sent.
        if (ActivityUtils.isActivityExistsInStack(SplashActivity.class)) {
            LogUtil.log(StringCipher.decode(""), StringCipher.decode(""));
            finish();
            return;
        }
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            LogUtil.log(StringCipher.decode(""), StringCipher.decode(""));
            // With false, HomeActivity itself stays and only the activities above it are finished,
            // so the game opens over the home screen.
            ActivityUtils.finishToActivity(HomeActivity.class, false);
            GameSessionManager.getInstance().openGame(gameInstanceIdString, appClickButton);
        } else {
            LogUtil.log(StringCipher.decode(""), StringCipher.decode(""));
            // The splash screen carries the id and button and opens the game after its own
            // start-up.
            SplashActivity.launchWithGame(this, gameInstanceIdString, appClickButton);
        }
        // A null "from", or one that matches none of the three values, is counted as a shortcut
        // click.
        if (from != null) {
            if (from.equals(StringCipher.decode(""))) {
                markWidgetClick(gameInstanceIdString, appClickButton);
            } else if (from.equals(StringCipher.decode(""))) {
                markWidget11Click(gameInstanceIdString, appClickButton);
            } else if (from.equals(StringCipher.decode(""))) {
                markNotificationClick(gameInstanceIdString, appClickButton);
            } else {
                markShortcutsClick(gameInstanceIdString, appClickButton);
            }
        } else {
            markShortcutsClick(gameInstanceIdString, appClickButton);
        }
        finish();
    }

    private void markShortcutsClick(String gameInstanceIdString, String appClickButton) {
        // The shortcut event adds the id and button a second time under two more keys; the other
        // three events add them once, plus a fixed fourth pair.
        EventTracker.create(StringCipher.decode(""))
                .put(StringCipher.decode(""), StringCipher.decode("")).put(StringCipher.decode(""), gameInstanceIdString).put(StringCipher.decode(""), appClickButton).put(StringCipher.decode(""), gameInstanceIdString).put(StringCipher.decode(""), appClickButton).send();
    }

    private void markWidgetClick(String gameInstanceIdString, String appClickButton) {
        EventTracker.create(StringCipher.decode("")).put(StringCipher.decode(""), StringCipher.decode("")).put(StringCipher.decode(""), gameInstanceIdString).put(StringCipher.decode(""), appClickButton).put(StringCipher.decode(""), StringCipher.decode("")).send();
    }

    private void markNotificationClick(String gameInstanceIdString, String appClickButton) {
        EventTracker.create(StringCipher.decode("")).put(StringCipher.decode(""), StringCipher.decode("")).put(StringCipher.decode(""), gameInstanceIdString).put(StringCipher.decode(""), appClickButton).put(StringCipher.decode(""), StringCipher.decode("")).send();
    }

    private void markWidget11Click(String gameInstanceIdString, String appClickButton) {
        EventTracker.create(StringCipher.decode("")).put(StringCipher.decode(""), StringCipher.decode("")).put(StringCipher.decode(""), gameInstanceIdString).put(StringCipher.decode(""), appClickButton).put(StringCipher.decode(""), StringCipher.decode("")).send();
    }

    /**
     * 仅仅打开首页
     */
    private void justOpenApp(String from) {
        LogUtil.log(StringCipher.decode(""), StringCipher.decode(""));
        List<Activity> activityList = ActivityUtils.getActivityList();
        // If this activity is the only one alive, no app screen exists, so the splash screen is
        // launched. Otherwise nothing is started, and finishing leaves the existing screens as
        // they are.
        if (activityList.size() == 1 && activityList.get(0) == this) {
            LogUtil.log(StringCipher.decode(""), StringCipher.decode(""));
            SplashActivity.launch(this);
        } else {
            LogUtil.log(StringCipher.decode(""), StringCipher.decode(""));
        }
        //添加上报
        if (from != null) {
            // The open-app event is sent only when a "from" value came with the intent.
            EventTracker.create(StringCipher.decode("")).put(StringCipher.decode(""), StringCipher.decode("")).put(StringCipher.decode(""), StringCipher.decode("")).put(StringCipher.decode(""), from).send();
        }
        finish();
    }

}
