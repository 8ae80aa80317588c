/*
 * Loads a rewarded video ad through an anonymous OnceVideoAdSupport subclass and reports the
 * outcome to a ResultListener as one formatted string. Both load methods require an Activity and
 * start the load with the ad code ID. Each calls showAd from the loaded callback, so the success
 * result arrives only when the ad is closed. Every callback sends EventTracker a trace line built
 * from the ad code ID and session ID. The tracking variant also shows a loading dialog before the
 * load, dismisses it on load, failure, timeout or error, and adds the isCodeIdSame flag to the
 * success JSON.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import android.content.Context
import com.daltatix.yhyyb.web.OnceVideoAdSupport
import java.util.Locale
import org.json.JSONObject

/**
 * 激励视频广告加载器实现
 * 负责加载和展示激励视频广告
 */
class VideoAdLoader {

    /**
     * 结果监听器接口
     */
    interface ResultListener {
        /**
         * 广告结果回调
         * @param result 广告结果字符串
         */
        fun onResult(result: String)
    }

    /** 展示设定：是否发奖励、是否只奖励一次、期望展示次数 */
    private var enableAdReward = true
    private var enableOneTimeReward = false
    private var expectedDisplayTimes = 1

    fun setEnableAdReward(enable: Boolean) {
        enableAdReward = enable
    }

    fun setEnableOneTimeReward(enable: Boolean) {
        enableOneTimeReward = enable
    }

    fun setExpectedDisplayTimes(times: Int) {
        // The count is stored as given, with no check, so zero or negative values are kept.
        expectedDisplayTimes = times
    }

    /**
     * 默认加载激励视频广告
     *
     * @param context 上下文(必须为Activity，否则不加载)
     * @param sessionId 会话ID
     * @param adCodeId 广告位ID
     * @param listener 结果监听器
     */
    fun loadAd(
        context: Context,
        sessionId: String,
        adCodeId: String,
        listener: ResultListener
    ) {
        // A non-Activity context returns here silently, so no load starts and the listener is
        // never called.
        val activity = context as? Activity ?: return

        // The anonymous subclass captures activity, adCodeId, sessionId and listener, and the
        // loadAd call chained on its closing brace starts it at once; 10000L goes to the
        // OnceVideoAdSupport constructor.
        object : OnceVideoAdSupport(10000L) {
            override fun onAdClosed2(adInfo: AdInfo?, isCodeIdSame: Boolean) {
                // A close with no ad info is reported as a failure with code -1, the same shape
                // the error paths use.
                if (adInfo == null) {
                    val result = String.format(
                        Locale.getDefault(),
                        StringDecoder.decode(""),
                        adCodeId,
                        sessionId,
                        -1,
                        StringDecoder.decode("")
                    )
                    listener.onResult(result)
                } else {
                    // Any exception while filling the JSON or formatting is caught and dropped,
                    // and in that case the listener gets no result for this close.
                    try {
                        // Collects the fields of the shown ad into one JSON object, whose text
                        // becomes the payload of the success string.
                        val success = JSONObject()
                        success.put(StringDecoder.decode(""), adInfo.adSourceType)
                        success.put(StringDecoder.decode(""), adInfo.ecpm)
                        success.put(StringDecoder.decode(""), adInfo.positionId)
                        success.put(StringDecoder.decode(""), adInfo.sessionId)
                        success.put(StringDecoder.decode(""), adInfo.sourceId)
                        success.put(StringDecoder.decode(""), adInfo.adCodeId)

                        // The success format takes three arguments (ad code ID, session ID and
                        // JSON text), while the failure format takes four.
                        val result = String.format(
                            Locale.getDefault(),
                            StringDecoder.decode(""),
                            adCodeId,
                            sessionId,
                            success.toString()
                        )

                        listener.onResult(result)
                    } catch (e: Exception) {
                    }
                }
                // Runs after either branch; when adInfo is null, the string concatenation writes
                // null into the trace.
                EventTracker.trackSimple(StringDecoder.decode("") + adCodeId + " " + sessionId + StringDecoder.decode("") + adInfo)
            }

            override fun onAdLoaded2(sourceType: String, adSourceType: Int, currentEcpm: Double) {
                // super runs first, so the base class handles the load before this override traces
                // it and starts showing.
                super.onAdLoaded2(sourceType, adSourceType, currentEcpm)
                EventTracker.trackSimple(StringDecoder.decode("") + adCodeId + " " + sessionId + StringDecoder.decode(""))
                // Showing starts straight from the loaded callback on the same Activity, so a
                // successful load gets its result later from onAdClosed2.
                showAd(activity, adCodeId)
            }

            override fun onAdFailed3(msg: String?) {
                // A null msg becomes an empty string in both the trace and the result.
                EventTracker.trackSimple(StringDecoder.decode("") + adCodeId + ' ' + sessionId + StringDecoder.decode("") + (msg ?: ""))
                val result = String.format(
                    Locale.getDefault(),
                    StringDecoder.decode(""),
                    adCodeId,
                    sessionId,
                    -1,
                    msg ?: ""
                )
                listener.onResult(result)
            }

            /**
             * A timeout gives the same failure shape, code -1 with a fixed decoded message.
             */
            override fun onLoadTimeout() {
                super.onLoadTimeout()
                EventTracker.trackSimple(StringDecoder.decode("") + adCodeId + " " + sessionId + StringDecoder.decode(""))
                val result = String.format(
                    Locale.getDefault(),
                    StringDecoder.decode(""),
                    adCodeId,
                    sessionId,
                    -1,
                    StringDecoder.decode("")
                )
                listener.onResult(result)
            }

            override fun onAdError(adObject: AdError?, error: AdErrorInfo?) {
                super.onAdError(adObject, error)
                EventTracker.trackSimple(
                    StringDecoder.decode("") + adCodeId + ' ' + sessionId + StringDecoder.decode("") + error?.type + ' ' + error?.detailMessage
                )
                // A null error yields code -1 and an empty message here, while the trace above
                // prints null for both type and message.
                val result = String.format(
                    Locale.getDefault(),
                    StringDecoder.decode(""),
                    adCodeId,
                    sessionId,
                    error?.type ?: -1,
                    error?.detailMessage ?: ""
                )
                listener.onResult(result)
            }

            /**
             * This callback is only traced, and no result is sent to the listener here.
             */
            override fun onAdReady(adInfo: AdInfo) {
                super.onAdReady(adInfo)
                EventTracker.trackSimple(StringDecoder.decode("") + adCodeId + " " + sessionId + StringDecoder.decode(""))
            }
        }.loadAd(activity, adCodeId)
    }

    /**
     * 加载激励视频广告，并通过 AdManager 处理加载对话框
     *
     * @param context 上下文(必须为Activity，否则不加载)
     * @param sessionId 会话ID
     * @param adCodeId 广告位ID
     * @param listener 结果监听器
     */
    fun loadAdWithTracking(
        context: Context,
        sessionId: String,
        adCodeId: String,
        listener: ResultListener
    ) {
        // Returns before the dialog is shown, so a non-Activity context leaves no dialog open and
        // sends no result.
        val activity = context as? Activity ?: return

        // The object is kept in a variable rather than chained, so the loading dialog can be shown
        // between creating it and starting the load.
        val support = object : OnceVideoAdSupport(10000L) {
            override fun onAdClosed2(adInfo: AdInfo?, isCodeIdSame: Boolean) {
                if (adInfo == null) {
                    val result = String.format(
                        Locale.getDefault(),
                        StringDecoder.decode(""),
                        adCodeId,
                        sessionId,
                        -1,
                        StringDecoder.decode("")
                    )
                    listener.onResult(result)
                } else {
                    try {
                        val success = JSONObject()
                        success.put(StringDecoder.decode(""), adInfo.adSourceType)
                        success.put(StringDecoder.decode(""), adInfo.ecpm)
                        success.put(StringDecoder.decode(""), adInfo.positionId)
                        success.put(StringDecoder.decode(""), adInfo.sessionId)
                        success.put(StringDecoder.decode(""), adInfo.sourceId)
                        success.put(StringDecoder.decode(""), adInfo.adCodeId)
                        // This field appears only in this variant and carries the isCodeIdSame
                        // flag from the close callback.
                        success.put(StringDecoder.decode(""), isCodeIdSame)

                        val result = String.format(
                            Locale.getDefault(),
                            StringDecoder.decode(""),
                            adCodeId,
                            sessionId,
                            success.toString()
                        )

                        listener.onResult(result)
                    } catch (e: Exception) {
                    }
                }
                EventTracker.trackSimple(StringDecoder.decode("") + adCodeId + " " + sessionId + StringDecoder.decode("") + adInfo + " " + isCodeIdSame)
            }

            override fun onAdLoaded2(sourceType: String, adSourceType: Int, currentEcpm: Double) {
                super.onAdLoaded2(sourceType, adSourceType, currentEcpm)
                EventTracker.trackSimple(StringDecoder.decode("") + adCodeId + " " + sessionId + StringDecoder.decode(""))
                // onAdClosed2 and onAdReady never dismiss, so this callback and the three failure
                // callbacks are the only places the dialog is closed.
                LoadingDialogHelper.dismissDialog()
                showAd(activity, adCodeId)
            }

            override fun onAdFailed3(msg: String?) {
                LoadingDialogHelper.dismissDialog()
                EventTracker.trackSimple(StringDecoder.decode("") + adCodeId + ' ' + sessionId + StringDecoder.decode("") + (msg ?: ""))
                val result = String.format(
                    Locale.getDefault(),
                    StringDecoder.decode(""),
                    adCodeId,
                    sessionId,
                    -1,
                    msg ?: ""
                )
                listener.onResult(result)
            }

            override fun onLoadTimeout() {
                super.onLoadTimeout()
                LoadingDialogHelper.dismissDialog()
                EventTracker.trackSimple(StringDecoder.decode("") + adCodeId + " " + sessionId + StringDecoder.decode(""))
                val result = String.format(
                    Locale.getDefault(),
                    StringDecoder.decode(""),
                    adCodeId,
                    sessionId,
                    -1,
                    StringDecoder.decode("")
                )
                listener.onResult(result)
            }

            override fun onAdError(adObject: AdError?, error: AdErrorInfo?) {
                super.onAdError(adObject, error)
                LoadingDialogHelper.dismissDialog()
                EventTracker.trackSimple(
                    StringDecoder.decode("") + adCodeId + ' ' + sessionId + StringDecoder.decode("") + error?.type + ' ' + error?.detailMessage
                )
                val result = String.format(
                    Locale.getDefault(),
                    StringDecoder.decode(""),
                    adCodeId,
                    sessionId,
                    error?.type ?: -1,
                    error?.detailMessage ?: ""
                )
                listener.onResult(result)
            }

            override fun onAdReady(adInfo: AdInfo) {
                super.onAdReady(adInfo)
                EventTracker.trackSimple(StringDecoder.decode("") + adCodeId + " " + sessionId + StringDecoder.decode(""))
            }
        }
        // The dialog is shown before loadAd, so any callback fired during the load finds a dialog
        // to dismiss.
        LoadingDialogHelper.show()
        support.loadAd(activity, adCodeId)
    }

    companion object {
        @JvmField
        val VALUE_FIRST: String = StringDecoder.decode("")

        @JvmField
        val VALUE_SECOND: String = StringDecoder.decode("")

        @JvmField
        val VALUE_THIRD: String = StringDecoder.decode("")

        @JvmField
        val VALUE_FOURTH: String = StringDecoder.decode("")
    }
}
