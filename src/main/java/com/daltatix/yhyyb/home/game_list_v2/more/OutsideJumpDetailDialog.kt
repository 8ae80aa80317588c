/*
 * Shows one game's details in a centered popup and drives one install flow from the go button. If
 * the package is installed, it launches it and closes. Otherwise it starts a single download,
 * shows its progress on the bar and installs the file when it completes. downloadTask acts as the
 * guard: it is set when a download starts and cleared on error, completion or dismissal, so taps
 * during a running download do nothing. When the detail asks for the link right away, onCreate
 * starts the same flow once the views are bound.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogOutsideJumpDetailBinding
import com.daltatix.yhyyb.home.game_list_v2.GameListV2ViewModel
import com.talratra.guang.adsource.mediatomsource.AdLauncher
import com.talratra.guang.adsource.mediatomsource.DownloadListener
import com.talratra.guang.adsource.mediatomsource.DownloadTask
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.loadImage

/** 外跳游戏详情弹窗：游戏信息与任务进度；已安装则打开，否则下载安装包并安装 */
@SuppressLint("ViewConstructor")
class OutsideJumpDetailDialog(
    context: Context,
    private val detail: GameListV2ViewModel.GameDetail,
) : CenterPopupView(context) {

    companion object {
        fun show(context: Context, detail: GameListV2ViewModel.GameDetail) {
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(OutsideJumpDetailDialog(context, detail))
                .show()
        }
    }

    /**
     * Set in onCreate; go returns early while it is null, and the download callbacks skip their
     * view updates.
     */
    private var binding: DialogOutsideJumpDetailBinding? = null

    private var downloadTask: DownloadTask? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_outside_jump_detail

    /**
     * Caps the popup width at the full screen width.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth()

    override fun onCreate() {
        super.onCreate()
        val bean = detail.bean
        val binding = DialogOutsideJumpDetailBinding.bind(popupImplView)
        this.binding = binding
        loadImage(binding.ivGameIcon, bean.iconUrl, placeHolder = R.drawable.bg_f4f4f4_c14)
        binding.tvGameName.text = bean.productName
        binding.tvGameDesc.text = bean.simpleDesc
        binding.rvTaskPlan.layoutManager = LinearLayoutManager(context)
        binding.rvTaskPlan.adapter = OutsideJumpDetailAdapter().apply { setNewInstance(bean.taskPlanList.toMutableList()) }
        binding.tvGo.text = StringDecoder.decode("")
        // Debounced so a quick double tap does not close or start the download twice.
        ClickUtils.applySingleDebouncing(binding.ivClose) { dismiss() }
        ClickUtils.applySingleDebouncing(binding.tvGo) { go() }
        // Runs after the binding and the click handlers are set up, because go needs the binding.
        if (detail.loadLinkWhileClick) {
            go()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling here stops the download from continuing after the popup closes.
        downloadTask?.cancel()
        downloadTask = null
    }

    private fun go() {
        val bean = detail.bean
        // Installed games are opened directly, with no download.
        if (AdLauncher.isAppInstalled(bean.packageName)) {
            AdLauncher.launchAppAsync(bean.packageName)
            dismiss()
            return
        }
        // A download is already running, and the bar is already showing its progress.
        if (downloadTask != null) {
            return
        }
        val binding = binding ?: return
        binding.pbDownload.progressTemplate = StringDecoder.decode("")
        binding.pbDownload.progress = 0f
        binding.pbDownload.visibility = VISIBLE
        val result = AdLauncher.downloadFile(bean.packageUrl, bean.packageName, bean.productName, object : DownloadListener {
            override fun onStarted(task: DownloadTask?) {
            }

            override fun onPending(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
            }

            override fun onProgress(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                // Skips an unknown total of zero. Example: 512 of 2048 bytes gives 25.
                if (totalBytes > 0) {
                    this@OutsideJumpDetailDialog.binding?.pbDownload?.progress = soFarBytes * 100f / totalBytes
                }
            }

            override fun onPaused(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
            }

            override fun onError(task: DownloadTask?, throwable: Throwable?) {
                // Clearing the task lets the next tap on go start a new download.
                downloadTask = null
                this@OutsideJumpDetailDialog.binding?.pbDownload?.visibility = GONE
                ToastUtils.showShort(StringDecoder.decode(""))
            }

            override fun onCompleted(task: DownloadTask?) {
                downloadTask = null
                this@OutsideJumpDetailDialog.binding?.pbDownload?.progress = 100f
                // Installs only when the finished task reports a non-empty path.
                task?.path?.takeIf { it.isNotEmpty() }?.let { AdLauncher.installApk(it) }
            }
        }, true)
        // If the download does not start, there is no task, so the bar is hidden again and the
        // next tap can retry.
        downloadTask = result.getOrNull()
        if (downloadTask == null) {
            binding.pbDownload.visibility = GONE
        }
    }
}
