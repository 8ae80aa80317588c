package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import com.lxj.xpopup.XPopup

/** 弹窗构建入口：PopupBuilder.Builder(context) 即 XPopup.Builder */
class PopupBuilder {
    class Builder(context: Context) : XPopup.Builder(context)
}
