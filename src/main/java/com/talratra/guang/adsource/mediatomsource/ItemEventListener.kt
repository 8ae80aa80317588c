package com.talratra.guang.adsource.mediatomsource

abstract class ItemEventListener {

    open fun onEvent(view: BrowserView, position: Int) { }

    open fun onEvent(view: BrowserView, text: String) { }
}
