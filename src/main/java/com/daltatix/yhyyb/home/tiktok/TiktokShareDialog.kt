/*
 * Shows a bottom popup with four share icons and a cancel button for one VideoLikeInfo item. Each
 * icon passes a network key to getShareUrl and closes the popup. getShareUrl builds request params
 * from the item's product id and id, then posts them through GameApiClient behind a loading
 * indicator. A non-empty reply is sent to the matching ShareHelper call or copied to the
 * clipboard. The companion show() wraps the view in an XPopup builder.
 */
package com.daltatix.yhyyb.home.tiktok

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClipboardUtils
import com.lxj.xpopup.core.BottomPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.utils.WanUtil
import com.talratra.guang.adsource.mediatomsource.GameApiClient
import com.talratra.guang.adsource.mediatomsource.LoadingDialogHelper
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.ShareHelper
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import com.talratra.guang.adsource.mediatomsource.ToastUtil
import com.talratra.guang.adsource.mediatomsource.VideoLikeInfo

/**
 * The view takes the item as a constructor argument, so it has no standard view constructors;
 * create it through show() rather than inflating it.
 */
@SuppressLint("ViewConstructor")
class TiktokShareDialog(
    context: Context,
    private val tiktokItemBean: VideoLikeInfo,
) : BottomPopupView(context) {

    /**
     * The network key picks both the request params and the branch that handles the reply. A key
     * that matches no branch, with non-empty data, does nothing, and prdId is null when the item
     * has no product.
     */
    private fun getShareUrl(shareNetwork: String) {
        val urlNet =
            WanUtil.buildJsonParams(context, tiktokItemBean.product?.prdId, tiktokItemBean.id, shareNetwork)
        // The indicator is dismissed first thing in the callback, whether the request succeeded or
        // not.
        LoadingDialogHelper.show()
        GameApiClient.postStringField(urlNet) { success, data, code, msg ->
            LoadingDialogHelper.dismissDialog()
            val thumb = StringDecoder.decode("")
            // The success flag is ignored: only a non-empty data string counts as a share link,
            // and anything else shows a toast.
            if (!data.isNullOrEmpty()) {
                when (shareNetwork) {
                    StringDecoder.decode("") -> {
                        ShareHelper.getInstance().shareWeixinWithThumb(
                            tiktokItemBean.shareTitle,
                            tiktokItemBean.shareContent,
                            data, thumb
                        )
                    }

                    StringDecoder.decode("") -> {
                        ShareHelper.getInstance().shareWeixinCircleWithThumb(
                            tiktokItemBean.shareTitle,
                            tiktokItemBean.shareContent,
                            data, thumb
                        )
                    }

                    StringDecoder.decode("") -> {
                        ShareHelper.getInstance().shareQqWithThumb(
                            tiktokItemBean.shareTitle,
                            tiktokItemBean.shareContent,
                            data, thumb
                        )
                    }

                    // This branch copies the returned link to the clipboard and confirms with a
                    // toast instead of opening a share target.
                    StringDecoder.decode("") -> {
                        ClipboardUtils.copyText(data)
                        ToastUtil.showShortToast(
                            this.context,
                            StringDecoder.decode("")
                        )
                    }
                }
            } else {
                ToastUtil.showShortToast(
                    this.context,
                    StringDecoder.decode("")
                )
            }
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tiktok_share
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivUrl)?.setOnClickListener {
            // Each icon starts the request and dismisses the popup at once, so the reply is
            // handled after the dialog has closed.
            getShareUrl(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWx)?.setOnClickListener {
            getShareUrl(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWxMoments)?.setOnClickListener {
            getShareUrl(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<ImageView>(R.id.ivQQ)?.setOnClickListener {
            getShareUrl(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun show(context: Context, tiktokItemBean: VideoLikeInfo) {
            XPopup.Builder(context)
                .asCustom(TiktokShareDialog(context, tiktokItemBean)).show().show()
        }
    }

}
