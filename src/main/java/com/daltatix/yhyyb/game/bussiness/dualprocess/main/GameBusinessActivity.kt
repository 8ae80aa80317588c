/*
 * Hosts a GameBusinessFragment built from four string extras of the launching intent, and relays
 * this activity's state through GameBroadcastSender under a tag that is also read from the intent.
 * The relayed state covers lifecycle events, touches no view consumed, finish calls and game
 * switches. onCreate works in a fixed order: on API 26 it resets the orientation before
 * super.onCreate. On a fresh start it then sets the layout, registers a receiver keyed to this
 * instance, adds a lifecycle observer, sends the instance id and attaches the fragment. A restore
 * from saved state skips all of that setup.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.GameContainerActivity
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment
import com.talratra.guang.adsource.mediatomsource.showShortToast
import com.talratra.guang.adsource.mediatomsource.GameBroadcastSender
import com.talratra.guang.adsource.mediatomsource.GameLogger
import com.talratra.guang.adsource.mediatomsource.StringDecoder

/**
 * activity container
 */
class GameBusinessActivity : GameContainerActivity() {

    /**
     * Replaced by a new fragment on each requestGame call and consulted by onBackPressed; it stays
     * null on the restore path, where requestGame never runs.
     */
    private var gameBusinessFragment: GameBusinessFragment? = null

    /**
     * Read from the intent once on first use and then cached, so onOpenOtherGame's extra changes
     * never alter it; it falls back to an empty string when the extra is absent.
     */
    private val gameProcessTag: String by lazy {
        intent.getStringExtra(StringDecoder.decode("")) ?: ""
    }

    private val gameProcessEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // The extra is compared with this activity's toString, the same value used as the
            // filter category in onCreate, so only broadcasts naming this instance reach the
            // branch.
            if (intent?.action == StringDecoder.decode("")) {
                when (intent.getStringExtra(StringDecoder.decode(""))) {
                    this@GameBusinessActivity.toString() -> {}
                }
            }
        }
    }

    /**
     * Resets the requested screen orientation on Android 8.0 through reflection
     */
    @SuppressLint("DiscouragedPrivateApi")
    private fun fixOrientationOnAndroid8(): Boolean {
        try {
            // The field value is cast with as?, so a non-ActivityInfo value changes nothing yet
            // still returns true; false means an exception was thrown and printed.
            val field =
                Activity::class.java.getDeclaredField(StringDecoder.decode(""))
            field.isAccessible = true
            val actInfo = field.get(this)
            (actInfo as? ActivityInfo)?.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun initialNormalGame() {
        // Each missing extra becomes an empty string, except the third channel id, which falls
        // back to a decoded default.
        val gameAppId = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val channelId = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val thirdChannelId = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
        val entranceId = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // Set before the fragment is built, and set again on every game switch.
        type = thirdChannelId
        GameLogger.info(
            StringDecoder.decode("") + gameAppId + StringDecoder.decode("") + channelId +
                StringDecoder.decode("") + entranceId
        )
        gameBusinessFragment = GameBusinessFragment().apply {
            arguments = Bundle().apply {
                putString(StringDecoder.decode(""), thirdChannelId)
                putString(StringDecoder.decode(""), gameAppId)
                putString(StringDecoder.decode(""), channelId)
                putString(StringDecoder.decode(""), entranceId)
            }
        }
    }

    private fun notifyGameProcessFinish() {
        GameBroadcastSender.sendAction(gameProcessTag)
    }

    private fun requestGame() {
        initialNormalGame()

        // commitAllowingStateLoss lets the replace go ahead even after state has been saved, such
        // as when a game switch arrives late, at the cost that the change may not survive a
        // restore.
        gameBusinessFragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, it)
                .commitAllowingStateLoss()
        }

        GameLogger.logAndReportTagged(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            // The view tree gets each event first, and only events it leaves unconsumed are
            // forwarded under gameProcessTag. Every non-null event is then reported as handled,
            // and only a null event reaches the default path.
            if (super.dispatchTouchEvent(it).not()) {
                GameBroadcastSender.sendTouchEvent(it, gameProcessTag)
            }
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        // The notification follows super.finish and fires on every call, including the finish on
        // the restore path of onCreate.
        super.finish()
        notifyGameProcessFinish()
    }

    override fun getGameFragment(): GameContainerFragment? {
        return null
    }

    override fun onBackPressed() {
        // The fragment gets the first chance, and only an explicit true consumes the press; a null
        // fragment or false falls through to the default.
        if (gameBusinessFragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs only on API 26, and before super.onCreate, so the orientation is cleared before
        // base setup; the boolean outcome is logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            val result = fixOrientationOnAndroid8()
            GameLogger.logAndReport(StringDecoder.decode("") + result)
        }
        super.onCreate(savedInstanceState)

        // On recreation, the activity finishes only when an ad handler exists and answers false; a
        // null handler leaves it open. It returns early either way, so nothing below runs.
        if (savedInstanceState != null) {
            GameLogger.logAndReport(StringDecoder.decode(""))
            showShortToast(StringDecoder.decode(""))
            if (GameBusinessSdk.getAdHandler()?.shouldOpenHome() == false) {
                finish()
            }
            return
        }

        setContentView(R.layout.wan_game_business_activity_game_business)
        // This string identifies the instance: it is the filter category and is also sent by
        // sendValueEvent, so replies can target it.
        val activityId = this.toString()
        GameLogger.logAndReportTagged(StringDecoder.decode(""), StringDecoder.decode("") + activityId)

        // A broadcast must carry the action, the data scheme, an authority equal to this package
        // name, and the activityId category to be delivered.
        registerReceiver(gameProcessEventReceiver, IntentFilter().apply {
            addAction(StringDecoder.decode(""))
            addDataScheme(StringDecoder.decode(""))
            addDataAuthority(packageName, null)
            addCategory(activityId)
        })

        // 通知进程关联
        lifecycle.addObserver(object : LifecycleObserver {
            private fun notifyGameProcessLifecycle(lifecycle: Lifecycle.Event) {
                GameBroadcastSender.sendLifecycleEvent(lifecycle, gameProcessTag)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(source: LifecycleOwner) {
                notifyGameProcessLifecycle(Lifecycle.Event.ON_DESTROY)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause(source: LifecycleOwner) {
                notifyGameProcessLifecycle(Lifecycle.Event.ON_PAUSE)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume(source: LifecycleOwner) {
                notifyGameProcessLifecycle(Lifecycle.Event.ON_RESUME)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart(source: LifecycleOwner) {
                notifyGameProcessLifecycle(Lifecycle.Event.ON_START)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop(source: LifecycleOwner) {
                notifyGameProcessLifecycle(Lifecycle.Event.ON_STOP)
            }
        })

        // Sent before requestGame, so the tag learns this instance id before the fragment is
        // attached.
        GameBroadcastSender.sendValueEvent(activityId, gameProcessTag)
        requestGame()
    }

    override fun onDestroy() {
        super.onDestroy()
        // On the restore path the receiver was never registered, so the unregister call throws;
        // the catch absorbs that.
        try {
            unregisterReceiver(gameProcessEventReceiver)
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        GameLogger.logAndReport(StringDecoder.decode(""))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        GameLogger.info(StringDecoder.decode("") + intent)
    }

    override fun onOpenOtherGame(gameAppId: String, gameAppName: String) {
        // Only two extras are overwritten on the activity's own intent; requestGame rereads all
        // four, so channel and entrance ids carry over from the launch.
        intent.putExtra(StringDecoder.decode(""), gameAppId)
        intent.putExtra(StringDecoder.decode(""), gameAppName)
        requestGame()
        GameBroadcastSender.sendEventWithParams(gameAppId, gameAppName, gameProcessTag)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        GameLogger.logAndReport(StringDecoder.decode("") + level)
    }

    companion object {
        var isCreate = false
        fun startGameActivity(
            ctx: Context,
            gameAppId: String,
            channelId: String,
            thirdChannelId: String,
            entranceId: String
        ) {
            val intent = Intent(ctx, GameBusinessActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), gameAppId)
                putExtra(StringDecoder.decode(""), channelId)
                putExtra(StringDecoder.decode(""), thirdChannelId)
                putExtra(StringDecoder.decode(""), entranceId)
                // FLAG_ACTIVITY_NEW_TASK allows ctx to be a non-activity context, such as an
                // application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        }
    }
}
