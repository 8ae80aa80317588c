/*
 * Hosts a game inside a fragment and answers the game bridge's callbacks for the `Activity`,
 * `Context`, back-press handling, launch completion and permission requests. Subclasses supply the
 * bridge and the views: `onViewCreated` calls `initBridgeInterface` and then `initView`. Bridge
 * calls change two flags, `bGameLoaded` and `takeOverBackPressed`, and the host reads the
 * back-press flag through `onBackPressed`. When the view is destroyed, the bridge is disposed if
 * it is a `WebBridgeInterfaceImp`.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeCallback
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeInterface
import com.daltatix.yhyyb.game.bussiness.bridge.WebBridgeInterfaceImp
import com.talratra.guang.adsource.mediatomsource.ConfigType
import com.talratra.guang.adsource.mediatomsource.DayCooldown
import com.talratra.guang.adsource.mediatomsource.DebugLog
import com.talratra.guang.adsource.mediatomsource.PermissionManager
import com.talratra.guang.adsource.mediatomsource.PermissionCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

abstract class GameBaseFragment : Fragment(), IBridgeCallback {

    /**
     * Assigned by the subclass in `initBridgeInterface`; it stays null until then.
     */
    var bridgeInterface: IBridgeInterface? = null


    /**
     * Either `finishGameLaunch` overload sets this to true, and nothing here sets it back to
     * false.
     */
    var bGameLoaded = false

    /**
     * Written by the bridge through `takeOverBackPressed(enable)` and read by `onBackPressed`.
     */
    private var takeOverBackPressed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    abstract fun initBridgeInterface()

    abstract fun initView()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bridge is set up first, so `initView` can already use `bridgeInterface`.
        initBridgeInterface()
        initView()
    }

    override fun finishGameLaunch() {
        bGameLoaded = true
    }

    override fun finishGameLaunch(configType: ConfigType) {
        super.finishGameLaunch(configType)
        bGameLoaded = true
    }

    /**
     * Returning true means the back press was handled here, so the host should skip its default
     * behaviour.
     */
    open fun onBackPressed(): Boolean {
        if (takeOverBackPressed) {
            handleBackPressed()
            return true
        } else
            return false
    }

    override fun takeOverBackPressed(enable: Boolean) {
        takeOverBackPressed = enable
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (bridgeInterface as? WebBridgeInterfaceImp)?.dispose()
    }

    abstract fun sensorNeedTimeCy(activity_status: String)

    //游戏开始
    override fun gameBegin() {
        // Tells the subclass the game has started by passing a fixed status string to
        // `sensorNeedTimeCy`.
        sensorNeedTimeCy(StringDecoder.decode(""))
    }

    override fun requestPermission(permission: Array<String>, callback: PermissionCallback?) {
        PermissionManager.Builder.setPermissions(permission.toList())
            .setListener(PermissionResultCallback(callback))
            .request(activity as FragmentActivity)
    }

    override fun getActivityInstance(): Activity? {
        return activity
    }

    override fun getContextInstance(): Context? {
        return context
    }

    override fun isActivityRunning(): Boolean {
        val act = getActivityInstance()
        // An `Activity` that is finishing or destroyed counts as not running, as does a missing
        // one.
        if (act == null || act.isFinishing || act.isDestroyed) {
            return false
        }
        return true
    }

    /**
     * Logs and saves a `DayCooldown` timestamp, then maps the `PermissionManager` outcome to the
     * caller's callback; a null callback is allowed.
     */
    class PermissionResultCallback(private val callback: PermissionCallback?) : PermissionManager.PermissionListener {
        override fun onGranted() {
            DebugLog.log(StringDecoder.decode(""))
            DayCooldown.saveTimestamp(StringDecoder.decode(""))
            callback?.onSuccess()
        }

        override fun onComplete() {
            DebugLog.log(StringDecoder.decode(""))
            DayCooldown.saveTimestamp(StringDecoder.decode(""))
            // `onComplete` is reported to the caller as a failure.
            callback?.onFailure()
        }
    }
}
