/*
 * Gives subclasses a progress callback and an end callback, and makes them handle GameRequest
 * progress, loads and failures.
 */
package com.talratra.guang.adsource.mediatomsource

abstract class ProgressControllerBase(
    val progressListener: (Float) -> Unit,
    val loadingEndListener: () -> Unit,
) {

    abstract fun onProgress(progress: Float)

    abstract fun onLoaded(adInfo: GameRequest)

    abstract fun onFailed(adInfo: GameRequest)

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun onStart() {

    }
}
