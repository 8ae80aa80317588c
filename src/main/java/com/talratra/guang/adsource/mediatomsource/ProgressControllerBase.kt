package com.talratra.guang.adsource.mediatomsource

abstract class ProgressControllerBase(
    val progressListener: (Float) -> Unit,
    val loadingEndListener: () -> Unit,
) {

    abstract fun onProgress(progress: Float)

    abstract fun onLoaded(adInfo: AdInfo2)

    abstract fun onFailed(adInfo: AdInfo2)

    open fun onStart() {

    }
}
