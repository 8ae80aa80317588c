/*
 * Loads a banner ad for a position, shows it as soon as it loads, and reports each outcome to the
 * caller as one formatted string through AdLoadCallback. loadAd builds the container and request,
 * attaches a new AdLoadListener for each call and starts loading, and the listener drives the
 * rest. onAdShowed records the ad's eCPM details in adModel, and onAdClosed reads them back into a
 * JSON result, so a full close report needs the show event first. Load and show failures are
 * reported right away with their error.
 */
package com.talratra.guang.adsource.mediatomsource

import android.app.Activity
import com.blankj.utilcode.util.StringUtils
import java.util.Locale
import org.json.JSONObject

object AdLoader2 {

    @JvmField
    val PRIMARY_KEY: String = StringDecoder.decode("")
    @JvmField
    val SECONDARY_KEY: String = StringDecoder.decode("")


    interface AdLoadCallback {
        fun onResult(result: String)

        // Returning null leaves the container without extra JSON.
        fun getExtraJson(): JSONObject?
    }


    fun loadAd(
        activity: Activity,
        positionId: String,
        showTag: String,
        callback: AdLoadCallback
    ) {

        val adContainer = AdContainer()
        callback.getExtraJson()?.let { adContainer.setExtraJson(it) }
        adContainer.setFlag(true)

        // The listener keeps the BannerAd so its callbacks can show the ad and read its eCPM and
        // source info. It is set before load so no load event is missed.
        AdRequest(positionId).also { adRequest ->
            BannerAd(activity, adRequest, adContainer).apply {
                setAdListener(AdLoadListener(
                    banner = this,
                    activity = activity,
                    positionId = positionId,
                    showTag = showTag,
                    callback = callback
                ))
                load()
            }
        }
    }

    private class AdLoadListener(
        val banner: BannerAd,
        val activity: Activity,
        val positionId: String,
        val showTag: String,
        val callback: AdLoadCallback
    ) : AdListenerAdapter() {
        /**
         * Set only in onAdShowed, and only when getEcpmInfo is non-null. Otherwise it stays null
         * until close.
         */
        var adModel: AdShowInfo? = null

        override fun onAdLoaded() {
            super.onAdLoaded()
            banner.show(activity)
        }

        override fun onAdShowed() {
            super.onAdShowed()

            // Missing ad info or a null source type both give an empty string.
            val sourceType = banner.getAdInfo()?.let {  StringUtils.null2Length0(it.sourceType) } ?: "";
            banner.getEcpmInfo()?.let { ecpmModel ->
                adModel = AdShowInfo.fromAd(ecpmModel, positionId, showTag, sourceType)
            }
        }

        override fun onAdFailed(error: String) {
            super.onAdFailed(error)
            // Load failures carry no numeric code, so -1 fills the code slot.
            callback.onResult(
                String.format(
                    Locale.getDefault(),
                    StringDecoder.decode(""),
                    positionId,
                    showTag,
                    -1,
                    error
                )
            )
        }

        override fun onAdShowFailed(error: AdErrorInfo) {
            super.onAdShowFailed(error)
            val errorStr = String.format(
                Locale.getDefault(),
                StringDecoder.decode(""),
                positionId,
                showTag,
                error.getCode(),
                error.getMessage()
            )
            callback.onResult(errorStr)
        }

        override fun onAdClosed() {
            super.onAdClosed()
            try {
                // 没有展示信息时也回传关闭结果
                val adInfo = adModel

                // True only when eCPM info exists and reports itself valid. Missing info counts as
                // false.
                val result = banner.getEcpmInfo()?.isValid() ?: false

                // When adModel is null, each field but the result is put as null. org.json removes
                // a key put with null, so those keys are absent from the output.
                JSONObject().apply {
                    put(StringDecoder.decode(""), adInfo?.adSourceType)
                    put(StringDecoder.decode(""), adInfo?.ecpm)
                    put(StringDecoder.decode(""), adInfo?.positionId)
                    put(StringDecoder.decode(""), adInfo?.sessionId)
                    put(StringDecoder.decode(""), adInfo?.sourceId)
                    put(StringDecoder.decode(""), adInfo?.adCodeId)
                    put(StringDecoder.decode(""), result)
                }.also { json ->
                    callback.onResult(
                        String.format(
                            Locale.getDefault(),
                            StringDecoder.decode(""),
                            positionId,
                            showTag,
                            json.toString()
                        )
                    )
                }
            } catch (e: Exception) {
                // Errors while building or sending the result are only printed, and the caller
                // then gets no close report.
                e.printStackTrace()
            }
        }
    }
}
