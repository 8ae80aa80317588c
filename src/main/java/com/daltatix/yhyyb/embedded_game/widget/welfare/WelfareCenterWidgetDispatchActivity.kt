/*
 * Handles taps on the welfare-center widget and sends them to one fixed home tab, picking the
 * route from which app activities are in the back stack. onCreate and onNewIntent pass the intent
 * to executeIntentData, which reads four string extras inside a decor-view post, calls
 * transit2Home and then finishes. Of those extras, trigger and from travel with the tab switch,
 * while view and button only feed the click event. createIntent writes the four extras, and finish
 * drops the exit animation.
 */
package com.daltatix.yhyyb.embedded_game.widget.welfare

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.guide.GuideActivity
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.splash.SplashActivity

import unnamed.eu2
import org.greenrobot.eventbus.EventBus
import unnamed.Tracker
import unnamed.PendingTabSwitchEvent
import com.talratra.guang.adsource.mediatomsource.HomeTaskEvent as TabSwitchEvent
import com.talratra.guang.adsource.mediatomsource.TrackConfig as WidgetTriggerEvent

/**
 * 福利中心微件 点击处理
 */
class WelfareCenterWidgetDispatchActivity : AppCompatActivity() {

    /**
     * Shows the dispatch layout, then routes the launching intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page_launch_dispatch)
        executeIntentData(intent)
    }

    /**
     * A repeat tap delivered to an existing instance is routed like the first.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        executeIntentData(intent)
    }

    /**
     * A null intent finishes immediately. Unlike a shortcut tap, there is no empty-value check, so
     * routing always runs and the activity finishes afterwards.
     */
    private fun executeIntentData(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        window.decorView.post {
            Tracker.log(eu2.a(""))

            // Missing extras default to empty strings, so transit2Home always receives four
            // non-null values, even if every one is empty.
            val trigger = intent.getStringExtra(eu2.a(""))?: ""
            val view = intent.getStringExtra(eu2.a(""))?: ""
            val button = intent.getStringExtra(eu2.a(""))?: ""
            val from = intent.getStringExtra(eu2.a(""))?: ""

            transit2Home(trigger, view, button, from)

            finish()
        }
    }

    /**
     * Reports the click with button and view as parameters. It is called on every route
     * transit2Home takes.
     */
    private fun markSwitchTabClick(view: String, button: String) {
        Tracker.event(eu2.a(""))
            .param(eu2.a(""), button)
            .param(eu2.a(""), view)
            .report()
    }

    private fun transit2Home(
        trigger: String, view: String, button: String, from: String) {

        // The tab is fixed here rather than read from the intent, so every widget tap targets the
        // same tab.
        val switchTab = eu2.a("")

        // During startup, tab, trigger and source are packed into a pending event instead of
        // launching anything.
        if (ActivityUtils.isActivityExistsInStack(SplashActivity::class.java)) {
            Tracker.log(eu2.a(""))
            EventBus.getDefault().post(PendingTabSwitchEvent(switchTab, trigger, from))
            markSwitchTabClick(view, button)
            finish()
            return
        }

        // While the guide is on the stack, the tap is only tracked.
        if (ActivityUtils.isActivityExistsInStack(GuideActivity::class.java)) {
            Tracker.log(eu2.a(""))
            markSwitchTabClick(view, button)
            finish()
            return
        }

        // A live home screen receives two events, the tab switch and then the trigger with its
        // source. After that, the activities above home are finished; false keeps home itself.
        if (ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)) {
            Tracker.log(eu2.a("") + "$switchTab $view $button $from")
            EventBus.getDefault().post(TabSwitchEvent(switchTab))
            EventBus.getDefault().post(WidgetTriggerEvent(trigger, from))
            ActivityUtils.finishToActivity(HomeActivity::class.java, false)
        } else {
            // With no home screen, the splash is launched carrying the tab, trigger and source.
            Tracker.log(eu2.a("") + "$switchTab $view $button $from")
            SplashActivity.launchWithHomeShortcut(this, switchTab, trigger, from)
        }
        markSwitchTabClick(view, button)
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen. The assignment
         * replaces any other flags.
         */
        fun createIntent(context: Context, trigger: String,
                         view: String, button: String, from: String) : Intent{
            return Intent(context, WelfareCenterWidgetDispatchActivity::class.java)
                .apply {
                    action = eu2.a("")
                    addCategory(eu2.a(""))
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    putExtra(eu2.a(""), trigger)
                    putExtra(eu2.a(""), view)
                    putExtra(eu2.a(""), button)
                    putExtra(eu2.a(""), from)
                }
        }
    }

    /**
     * Zero animation resources hide the closing transition of this pass-through screen.
     */
    override fun finish() {
        overridePendingTransition(0, 0)
        super.finish()
    }
}
