/*
 * Routes a tap on a dynamic app shortcut to a home-screen tab, choosing the route by which of the
 * app's activities are already in the back stack. onCreate and onNewIntent both pass the intent to
 * executeIntentData. It posts its work to the decor view, reads the tab extra, and hands one
 * accepted tab value to transit2Home. transit2Home queues a pending switch during splash, only
 * tracks during the guide, signals a live home screen, or cold-starts through the splash. Every
 * transit2Home branch reports the click.
 */
package com.daltatix.yhyyb.embedded_game.shortcut

import android.app.Application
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

/**
 * 处理动态快捷方式点击事件的
 */
class DynamicShortcutsTransitActivity : AppCompatActivity() {

    /**
     * Shows the dispatch layout, then routes the launching intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page_launch_dispatch)
        executeIntentData(intent)
    }

    /**
     * A later intent delivered to an existing instance is routed the same way as the first.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        executeIntentData(intent)
    }

    /**
     * A null intent finishes at once. Otherwise the posted block always ends by finishing the
     * activity, whichever branch it takes.
     */
    private fun executeIntentData(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        window.decorView.post {
            Tracker.log(eu2.a(""))
            // A missing extra becomes an empty string, so absent and blank values share the early
            // exit below.
            val switchTab = intent.getStringExtra(eu2.a(""))?: ""
            if (switchTab.isEmpty()) {
                Tracker.log(eu2.a(""))
                finish()
                return@post
            }

            // Only this one tab value is routed. Any other non-empty value closes the activity
            // without tracking a click.
            if (switchTab == eu2.a("")) {
                val from = intent.getStringExtra(eu2.a(""))
                transit2Home(switchTab)
            }

            finish()
        }
    }

    /**
     * An unrecognised tab is still reported, with an empty button key.
     */
    private fun markSwitchTabClick(switchTab: String) {
        val buttonKey = when (switchTab) {
            eu2.a("") -> eu2.a("")
            eu2.a("") -> eu2.a("")
            else -> ""
        }
        Tracker.event(eu2.a(""))
            .param(eu2.a(""), buttonKey)
            .report()
    }

    private fun transit2Home(switchTab: String) {
        // Splash on the stack means startup is underway, so the switch is posted as a pending
        // event with empty trigger and source instead of launching anything.
        if (ActivityUtils.isActivityExistsInStack(SplashActivity::class.java)) {
            Tracker.log(eu2.a(""))
            EventBus.getDefault().post(PendingTabSwitchEvent(switchTab, "", ""))
            markSwitchTabClick(switchTab)
            finish()
            return
        }

        // While the guide is on the stack, the tap is only tracked and no switch is sent.
        if (ActivityUtils.isActivityExistsInStack(GuideActivity::class.java)) {
            Tracker.log(eu2.a(""))
            markSwitchTabClick(switchTab)
            finish()
            return
        }

        // Home gets the tab event first. Then every activity above it is finished; false keeps
        // home itself.
        if (ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)) {
            Tracker.log(eu2.a("") + switchTab)
            EventBus.getDefault().post(TabSwitchEvent(switchTab))
            ActivityUtils.finishToActivity(HomeActivity::class.java, false)
        } else {
            Tracker.log(eu2.a("") + switchTab)
            SplashActivity.launchWithHomeShortcut(this, switchTab, "", "")
        }
        markSwitchTabClick(switchTab)
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK is required to start an activity from an Application context.
         * Assigning flags replaces any existing ones.
         */
        fun createIntent(application: Application,
                         switchTab: String, from: String) : Intent{
            return Intent(application, DynamicShortcutsTransitActivity::class.java)
                .apply {
                    action = eu2.a("")
                    addCategory(eu2.a(""))
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    putExtra(eu2.a(""), switchTab)
                    putExtra(eu2.a(""), from)
                }
        }
    }

    /**
     * Zero animation resources remove the closing transition.
     */
    override fun finish() {
        overridePendingTransition(0, 0)
        super.finish()
    }
}
