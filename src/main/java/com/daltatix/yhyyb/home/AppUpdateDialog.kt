/*
 * Shows a full-screen upgrade popup built from an UpgradeResponse and keeps at most one instance
 * through a weak reference in the companion. onCreate fills in the text and calls resetBtnStatus,
 * which picks the buttons by response code. Code 2 forces the update, code 3 lets the user update
 * or skip, and any other code closes the popup at once through onSkip. Tapping update runs
 * downloadApp: it cancels any running task, replaces the buttons with a progress bar and starts
 * AdLauncher.downloadFile. The listener then reports progress, installs the APK when the download
 * completes, or restores the buttons on error. Dismissing the popup cancels the current task.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogAppUpdateBinding
import com.talratra.guang.adsource.mediatomsource.AdLauncher
import com.talratra.guang.adsource.mediatomsource.DownloadListener
import com.talratra.guang.adsource.mediatomsource.DownloadTask
import com.talratra.guang.adsource.mediatomsource.EventTracker
import com.talratra.guang.adsource.mediatomsource.LogUtil
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.UpgradeResponse
import com.talratra.guang.adsource.mediatomsource.showShortToast
import java.lang.ref.WeakReference

/**
 * App 版本升级弹窗
 *
 */
@SuppressLint("ViewConstructor")
class AppUpdateDialog(context: Context, private val versionUpgradeVo: UpgradeResponse, private val callback: SkipCallback) : FullScreenPopupView(context) {

    companion object {
        /**
         * The companion holds only a weak reference, so it does not keep the dialog or its context
         * alive. dismissCurrent clears the reference.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun dismissCurrent() {
            if (weakDialog == null) {
                return
            }

            val currentDialog = weakDialog?.get()
            currentDialog?.dismiss()
            weakDialog = null
        }

        /**
         * This only reports whether a reference is held. It is true from showDialog until
         * dismissCurrent, even if the dialog itself has been collected.
         */
        fun isShowing() = weakDialog != null

        fun showDialog(context: Context, versionUpgradeVo: UpgradeResponse, callback: SkipCallback) {
            // Any previous dialog is dismissed first, so only one is tracked at a time.
            if (weakDialog != null) {
                dismissCurrent()
            }

            val currentDialog: BasePopupView = AppUpdateDialog(context, versionUpgradeVo, callback)
            // The popup cannot be closed by tapping outside or pressing back. It closes only
            // through the buttons or dismissCurrent.
            XPopup
                .Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .navigationBarColor(Color.parseColor(StringDecoder.decode("")))
                .asCustom(currentDialog)
                .show()

            currentDialog.show()
            weakDialog = WeakReference(currentDialog)
        }
    }

    private var binding: DialogAppUpdateBinding? = null

    /**
     * Set from the result of downloadFile so that cancelDownload and onDismiss can stop the task.
     * The listener clears it.
     */
    private var currentDownloadTask: DownloadTask? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_app_update
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogAppUpdateBinding.bind(contentView)
        binding?.apply {
            // The upgrade notes are rendered as HTML and fall back to empty text when info is
            // null. The scrolling movement method lets long notes scroll inside the TextView.
            tvUpdateInfo.text = Html.fromHtml(versionUpgradeVo.info?.upgradeContent ?: "")
            tvUpdateInfo.movementMethod = ScrollingMovementMethod.getInstance()
            tvVersionName.text = versionUpgradeVo.info?.versionCodeStr ?: ""
            resetBtnStatus()
        }
    }

    interface SkipCallback {

        fun onSkip()
    }

    /**
     * 重置下载按钮状态
     */
    private fun resetBtnStatus() {
        // This is also called from the error paths of downloadApp, so it must do nothing before
        // onCreate has set the binding.
        if (binding == null) {
            return
        }

        binding?.apply {
            when (versionUpgradeVo.code) {
                //必须更新
                2 -> {
                    tvForceUpdate.isVisible = true
                    ClickUtils.applySingleDebouncing(tvForceUpdate) {
                        downloadApp()
                        EventTracker.EventBuilder(StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .send()
                    }

                    // INVISIBLE keeps the icon's space in the layout. With its listener removed,
                    // the only action left on a forced update is to download.
                    ivClose.visibility = View.INVISIBLE
                    ivClose.setOnClickListener(null)
                }

                //建议更新
                3 -> {
                    flOptionalUpdate.isVisible = true
                    ClickUtils.applySingleDebouncing(tvOptionalSkip) {
                        dismissCurrent()
                        callback.onSkip()
                        EventTracker.EventBuilder(StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .send()
                    }
                    ClickUtils.applySingleDebouncing(tvOptionalUpdate) {
                        downloadApp()
                        EventTracker.EventBuilder(StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .send()

                    }

                    ivClose.visibility = View.VISIBLE
                    // The close icon and the skip button act the same way: both dismiss the dialog
                    // and call onSkip.
                    ivClose.setOnClickListener {
                        dismissCurrent()
                        callback.onSkip()
                    }
                }

                else -> {
                    //直接走跳过
                    dismissCurrent()
                    // For any other code, for example 1, the dialog is dismissed from within
                    // onCreate and onSkip is called, so no buttons are ever shown.
                    callback.onSkip()
                }
            }
        }
    }

    /**
     * 更新下载按钮状态
     */
    private fun updateDownloadBtnStatus() {
        binding?.also {
            // Both button groups are hidden while the progress bar is visible, so no second
            // download can be started from the UI.
            it.tvForceUpdate.isVisible = false
            it.flOptionalUpdate.isVisible = false
            it.pbDownload.isVisible = true

            it.pbDownload.progressTemplate = StringDecoder.decode("")
        }
    }

    /**
     * 下载APP
     */
    private fun downloadApp() {
        // A repeated tap cancels the earlier task before a new one starts, so only one download
        // runs.
        cancelDownload()
        updateDownloadBtnStatus()

        // downloadFile returns a Result. If info is null, the URL passed is empty.
        val result = AdLauncher.downloadFile(
            versionUpgradeVo.info?.url ?: "",
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            object : DownloadListener {
                override fun onCompleted(task: DownloadTask?) {
                    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + task?.path)
                    task ?: return
                    val path = task.path ?: return

                    // The bar is set to full before the installer starts.
                    binding?.pbDownload?.progress = 100f
                    AdLauncher.installApk(path)
                    clearCurrentTask()
                }

                override fun onError(task: DownloadTask?, e: Throwable?) {
                    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + (e?.message ?: ""))

                    resetBtnStatus()
                    ToastUtils.showShort(StringDecoder.decode(""))
                    clearCurrentTask()
                }

                override fun onPending(task: DownloadTask?, current: Int, total: Int) {
                    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + (current * 100f / total).toInt())
                    clearCurrentTask()
                }

                override fun onProgress(task: DownloadTask?, current: Int, total: Int) {
                    // Percentage as a float, for example current 512 of total 2048 gives 25f. A
                    // total of 0 gives Infinity, or NaN when current is also 0, rather than
                    // throwing.
                    val progress = current * 100f / total
                    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + progress)
                    binding?.pbDownload?.progress = progress
                }

                override fun onPaused(task: DownloadTask?, current: Int, total: Int) {
                }

                override fun onStarted(task: DownloadTask?) {
                }

                // Dropping the reference means a later cancelDownload will not cancel a task that
                // has already ended.
                private fun clearCurrentTask() {
                    currentDownloadTask = null
                }
            }
        )
        try {
            // getOrThrow rethrows a failed start. The catch below then puts the buttons back.
            val task = result.getOrThrow()
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + task.taskId)
            currentDownloadTask = task
        } catch (e: Exception) {
            e.printStackTrace()
            resetBtnStatus()
        }
    }

    /**
     * 取消下载
     */
    private fun cancelDownload() {
        // The cancel toast appears only when a task was actually held.
        currentDownloadTask?.also {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + it.taskId)
            it.cancel()

            context.showShortToast(StringDecoder.decode(""))
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
        EventTracker.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), if (versionUpgradeVo.code == 2) StringDecoder.decode("") else StringDecoder.decode(""))
            .send()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Every way of dismissing the dialog, whether skip, close or dismissCurrent, stops an
        // unfinished download.
        cancelDownload()
    }
}
