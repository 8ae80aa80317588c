/*
 * Carries a single flag saying whether something is shown.
 */
package com.talratra.guang.adsource.mediatomsource

data class ShowState(val isShow: Boolean)
