/*
 * Acts as an invisible trampoline screen: a caller builds an intent with createIntent, and the
 * activity reads it, asks InnerLaunchDispatcher what to do, then closes itself. Both first
 * creation (initData) and reuse (onNewIntent) feed the intent into executeIntentData. It posts a
 * tracking event, requires a non-empty dispatch type, and calls preProcess before dispatch. The
 * returned LaunchResult then routes to the splash screen, the home screen (directly or via
 * EventBus events), or the game SDK, and the activity finishes.
 */
package com.daltatix.yhyyb.launch_dispatch

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.databinding.PageLaunchDispatchBinding
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.splash.NewSplashActivity
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import com.talratra.guang.adsource.mediatomsource.ClickReport
import org.greenrobot.eventbus.EventBus
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.GameSdkWrapper
import com.talratra.guang.adsource.mediatomsource.HomeTaskEvent
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.TrackConfig

class InnerLaunchDispatchActivity : AbstractActivity<PageLaunchDispatchBinding>() {

    private val TAG by lazy { javaClass.simpleName }

    companion object {

        @JvmField
        val EXTRA_DISPATCH_TYPE: String = StringDecoder.decode("")

        @JvmField
        val EXTRA_COMPONENTS_TYPE: String = StringDecoder.decode("")

        @JvmField
        val EXTRA_DISPATCH_EXTRA: String = StringDecoder.decode("")

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service or the
         * application, start this activity. The ClickReport goes in as a serialized string extra.
         */
        fun createIntent(
            context: Context,
            dispatchType: String,
            componentsType: String,
            clickReport: ClickReport
        ): Intent {
            return Intent(
                context,
                InnerLaunchDispatchActivity::class.java
            ).apply {
                action = StringDecoder.decode("")
                addCategory(StringDecoder.decode(""))
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(
                    StringDecoder.decode(""),
                    dispatchType
                )
                putExtra(
                    StringDecoder.decode(""),
                    componentsType
                )
                // The report is stored as text through its generated serializer, so the receiving
                // side must decode it with the same serializer.
                putExtra(
                    StringDecoder.decode(""),
                    KotlinxSerializationUtils.instance.encodeToString(
                        ClickReport.serializer(),
                        clickReport
                    )
                )
            }
        }
    }

    private fun executeIntentData(intent: Intent?) {
        // Because requireNotNull is inline, the return in this lambda leaves executeIntentData, so
        // a null intent only closes the activity and never throws.
        requireNotNull(intent) {
            finish()
            return
        }
        // The work is queued on the decor view and runs in a later main-thread pass, after the
        // calling lifecycle method has returned.
        window.decorView.post {
            EventTracker.trackSimple("${TAG}${StringDecoder.decode("")}")
            // A missing extra becomes an empty string, so absent and blank dispatch types take the
            // same early-finish path.
            val dispatchType = intent.getStringExtra(EXTRA_DISPATCH_TYPE) ?: ""
            if (dispatchType.isEmpty()) {
                EventTracker.trackSimple("${TAG}${StringDecoder.decode("")}")
                finish()
                return@post
            }
            // preProcess runs on the shared dispatcher before dispatch, and also passes the
            // dispatcher itself on. Inside apply, this is the LaunchResult.
            InnerLaunchDispatcher.instance.also {
                it.preProcess(
                    intent
                )
            }.dispatch(intent).apply {
                when (this) {
                    is InnerLaunchDispatcher.LaunchResult.Unavailable, is InnerLaunchDispatcher.LaunchResult.Reset -> {
                        // Unavailable and Reset both restart through the splash screen, which is
                        // handed the original intent.
                        NewSplashActivity.launch(this@InnerLaunchDispatchActivity, intent)
                    }

                    is InnerLaunchDispatcher.LaunchResult.OpenDetail -> {
                        // Return to the home screen, optionally switching tab and passing on its trigger
                        if (this.clickReport.switchTab.isNotEmpty()) {
                            EventBus.getDefault().post(
                                HomeTaskEvent(this.clickReport.switchTab)
                            )
                        }
                        // The trigger event is posted only for one particular switchTab value with
                        // a non-empty trigger, so it may be posted together with the tab event
                        // above.
                        if (this.clickReport.switchTab == StringDecoder.decode("") && this.clickReport.trigger.isNotEmpty()) {
                            EventBus.getDefault().post(
                                TrackConfig(this.clickReport.trigger, this.clickReport.from)
                            )
                        }
                        // With false, HomeActivity stays open and only the activities stacked
                        // above it are finished.
                        ActivityUtils.finishToActivity(
                            HomeActivity::class.java, false
                        )
                    }

                    is InnerLaunchDispatcher.LaunchResult.OpenList -> {
                        // HomeActivity is started with the original intent.
                        HomeActivity.launchAndClearTask(this@InnerLaunchDispatchActivity, intent)
                    }

                    is InnerLaunchDispatcher.LaunchResult.OpenGameAlt -> {
                        // The two open-game branches call different GameSdkWrapper methods:
                        // openGame here, setParams below.
                        GameSdkWrapper.getInstance().openGame(
                            this.eventName,
                            this.eventValue
                        )
                    }

                    is InnerLaunchDispatcher.LaunchResult.OpenGame -> {
                        GameSdkWrapper.getInstance().setParams(
                            this.paramKey,
                            this.paramValue
                        )
                    }
                }
            }
            // Every branch, including the ones that start another screen, ends with this activity
            // closing.
            finish()
        }
    }

    override fun finish() {
        // Passing 0 for both animations removes the close transition.
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun initData() {
        executeIntentData(intent)
    }

    /**
     * A reused instance handles each new intent the same way as the first one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        executeIntentData(intent)
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageLaunchDispatchBinding {
        return PageLaunchDispatchBinding.inflate(inflater, container, false)
    }

    override fun initView() {
    }
}
