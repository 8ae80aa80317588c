/*
 * A centered popup that shows a loading layout and, once it is created, puts the constructor's
 * text into the progress label unless that text is empty.
 */
package com.biz.base

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.biz.base.databinding.DialogLoadingBinding
import com.lxj.xpopup.core.CenterPopupView
import com.talratra.guang.adsource.mediatomsource.StringDecoder

@SuppressLint("ViewConstructor")
class LoadingDialog(
    context: Context,
    private val textStr: String = StringDecoder.decode("")
) : CenterPopupView(context) {

    private var binding: DialogLoadingBinding? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_loading

    override fun onCreate() {
        super.onCreate()
        binding = DialogLoadingBinding.bind(contentView)
        // An empty string keeps whatever label the layout itself defines.
        if (!TextUtils.isEmpty(textStr)) {
            binding?.tvProgress?.text = textStr
        }
    }

}
