/*
 * Banner list item of type 5 that carries the begin-time text.
 */
package com.talratra.guang.adsource.mediatomsource

data class BeginTimeData(override val type: Int = 5, val beginTimeStr: String) :
    BannerMultiItem()
