/*
 * Hosts a game page in a web view and connects it to a WebBridgeInterfaceImp bridge. Fragment
 * arguments supply the game id, URL and flags that set up the bridge while the view is built.
 * Flows from GameProcessViewModel, collected on the main thread, then drive URL loading,
 * pause/resume forwarding and start/stop commands. Matching console messages and status changes
 * are reported to analytics.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.QbSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessFragmentGameProcessWebBinding
import com.talratra.guang.adsource.mediatomsource.AnalyticsTracker
import com.talratra.guang.adsource.mediatomsource.ConfigType
import com.talratra.guang.adsource.mediatomsource.EventReporter
import com.talratra.guang.adsource.mediatomsource.MmkvPrefs
import com.talratra.guang.adsource.mediatomsource.ServiceLocator2
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

class GameProcessFragment : GameProcessWebFragment() {

    /**
     * Stays null until onCreateView runs, so getWebViewContainer returns null before then.
     */
    private var binding: WanGameBusinessFragmentGameProcessWebBinding? = null

    /**
     * Bound to the view's lifetime: every collector launched in onViewCreated runs here and stops
     * when onDestroyView cancels it.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)
    override fun getWebViewContainer(): ViewGroup? = binding?.container
    /**
     * Lazy because requireContext throws until the fragment is attached; the first access is in
     * onCreateView or later.
     */
    private val bridgeInterfaceImp: WebBridgeInterfaceImp by lazy {
        WebBridgeInterfaceImp(requireContext(), this)
    }
    /**
     * Becomes true on the first emission of the register flow and is never reset afterwards.
     */
    private var isBusinessRegister = false

    override fun exitPage() {
    }

    override fun hideErrorViewFromGP() {
        bridgeInterfaceImp.stopGame()
    }

    override fun showErrorViewFromGP() {
        super.showErrorViewFromGP()
        bridgeInterfaceImp.startGame()
    }

    /**
     * Both argument lookups fall back to an empty string, and the stored integer is read under the
     * game id key before being sent with the given status.
     */
    override fun sensorNeedTimeCy(activity_status: String) {
        val gameID: String = arguments?.getString(StringDecoder.decode("")) ?: ""
        val metaDataName: String = arguments?.getString(StringDecoder.decode("")) ?: ""
        val activityTimeCycle = MmkvPrefs.getIntProcessStore(gameID)
        AnalyticsTracker.trackWithStatus(activity_status, gameID, metaDataName, activityTimeCycle)
    }

    override fun initBridgeInterface() {
        bridgeInterface = bridgeInterfaceImp

    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?) {
        super.onConsoleMessage(consoleMessage)
        // Only one specific console message triggers the report; every other message, or a null
        // one, returns right after the superclass handles it.
        if (consoleMessage?.message() != StringDecoder.decode("")) return
        // Any exception while resolving the service or building the payload is swallowed, so
        // reporting never interrupts the page.
        try {
            val apiService = ServiceLocator2.resolveService(requireContext().toString())
            val gameInfo = apiService?.tipsInfo
            val gameInfoMap = JSONObject().apply {
                put(StringDecoder.decode(""), gameInfo?.gameName ?: "")
                put(StringDecoder.decode(""), gameInfo?.gameId ?: "")
                put(StringDecoder.decode(""), true)
            }
            AnalyticsTracker.reportEvent(StringDecoder.decode(""), gameInfoMap)

        } catch (e: Exception) {
            // 上报失败时忽略
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WanGameBusinessFragmentGameProcessWebBinding.inflate(inflater, container, false)
        // Without arguments, setSpInfo is skipped and the bridge gets no game id or URL.
        arguments?.let {
            val gameID = it.getString(StringDecoder.decode(""), "")
            val gameUrl = it.getString(StringDecoder.decode(""), "")
            bridgeInterfaceImp.setSpInfo(gameID, gameUrl)

        }
        // The binding was assigned just above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops every flow collector before the bridge is released.
        mainScope.cancel()
        bridgeInterfaceImp.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化 ViewModel
        activity?.let {
            val model = GameProcessViewModel.obtain(it)
            // Each child launch collects its flow independently, so a slow collector does not
            // block the others.
            mainScope.launch {
                launch {
                    // 1. 监听业务包的注册状态
                    model.getGameBusinessRegisterFlow()?.collect {
                        // 注册成功
                        isBusinessRegister = true
                    }

                }
                launch {
                    // 4. 监听数据拉取 URL 的结果
                    model.loadUrlFlow.collect {
                        // 5. 请求成功加载 URL
                        loadUrl(it)
                    }
                }
                launch {
                    // Lifecycle events other than ON_PAUSE and ON_RESUME are ignored.
                    model.notifyLifecycleFlow.collect {
                        // 7. 将生命周期信息转发到业务包
                        if (it == Lifecycle.Event.ON_PAUSE) notifyOnPause() else if (it == Lifecycle.Event.ON_RESUME) notifyOnResume()
                    }
                }
                launch {
                    // 8. 监听游戏控制指令(开始/结束)信息
                    model.notifyGameLifecycleFlow.collect {
                        // Start/stop commands that arrive before registration are dropped, not
                        // queued.
                        if (!isBusinessRegister) return@collect // 如果业务还没注册，不需要通知生命周期信息
                        if (it) {
                            // success
                            bridgeInterfaceImp.startGame()
                        } else {
                            // failure
                            bridgeInterfaceImp.stopGame()
                        }
                    }
                }
            }
        }
        // A non-null X5 extension means the X5 core is active, so the bridge is given its TBS
        // version.
        if (mWebView?.getX5WebViewExtension() != null) {
            // 使用 x5 内核时，设置 x5 的版本信息
            val version = QbSdk.getTbsVersion(context).toString()
            bridgeInterfaceImp.config = ConfigType.Versioned(version)
        }
        val forCheck = arguments?.getBoolean(StringDecoder.decode(""), false) ?: false
        val isFullScreen = arguments?.getBoolean(StringDecoder.decode(""), false) ?: false
        // The check runs only when the flag is set and the X5 core is absent. For example, with
        // the flag true and X5 active, checkEnabled is false.
        bridgeInterfaceImp.checkEnabled = forCheck && mWebView?.getX5WebViewExtension() == null
        bridgeInterfaceImp.fullScreen = isFullScreen

        // Sends one tagged event each time the view is created.
        EventReporter.reportEventWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
    }
}
