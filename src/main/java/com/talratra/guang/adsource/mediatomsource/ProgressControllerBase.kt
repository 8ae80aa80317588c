package com.talratra.guang.adsource.mediatomsource

abstract class ProgressControllerBase(
    val onProgressUpdate: (Float) -> Unit,
    val onLoadingEnd: () -> Unit,
) {

    abstract fun onProgress(progress: Float)

    abstract fun onLoaded(adInfo: AdInfo2)

    abstract fun onFailed(adInfo: AdInfo2)

    open fun onStart() {

    }
}
