/*
 * Shows a full-screen, transparent dialog that hosts the web view from PageWzWebviewBinding and
 * loads the URL stored in its arguments. onCreateView inflates the binding, hooks up the web
 * view's callbacks and lifecycle, and loads the page. onStart then sizes the window to the screen
 * and applies the close flag. Progress callbacks from the page go to updateRedPacketAmount for
 * subclasses, and a back-press callback dismisses the dialog.
 */
package com.daltatix.yhyyb.web

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.daltatix.yhyyb.databinding.PageWzWebviewBinding
import com.talratra.guang.adsource.mediatomsource.AbstractCallback
import com.talratra.guang.adsource.mediatomsource.StringDecoder

public abstract class WzWebDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView; every use goes through safe calls.
     */
    private var binding: PageWzWebviewBinding? = null
    private val webViewDelegate = object : AbstractCallback() {
        override fun onProgress(progress: Double) {
            updateRedPacketAmount(progress)
        }

        // Any back-press request from the page dismisses the dialog and reports it as handled,
        // whatever backPress is. dismissAllowingStateLoss still dismisses after the state has been
        // saved.
        override fun isEnabled(backPress: Boolean): Boolean {
            dismissAllowingStateLoss()
            return true
        }
    }

    /**
     * 更新红包金额
     */
    public open fun updateRedPacketAmount(amount: Double) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = PageWzWebviewBinding.inflate(inflater, container, false)
        binding?.wzWebView?.transparentMode()
        binding?.wzWebView?.businessDelegate = webViewDelegate
        binding?.wzWebView?.addLifecycleObserver(this)
        // Without a URL argument, the web view is asked to load an empty URL.
        val url = arguments?.getString(StringDecoder.decode("")) ?: ""
        binding?.wzWebView?.loadUrl(url)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, and window setup is then
        // skipped.
        val dialog = dialog
        if (dialog != null) {
            // A missing flag means outside touches and the back key cannot cancel the dialog.
            val enableClose = arguments?.getBoolean(StringDecoder.decode(""), false) ?: false
            val displayMetrics = resources.displayMetrics
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            // The window is sized to the display in pixels, for example 1080 by 2340, and given a
            // transparent background so the page's transparent mode shows through.
            dialog.window?.setLayout(width, height)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(enableClose)
            dialog.setCancelable(enableClose)
        }
    }
}
