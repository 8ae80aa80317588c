/*
 * Outcome pair: a success flag and a source string.
 */
package com.talratra.guang.adsource.mediatomsource

data class ResultInfo(val isSuccess: Boolean, val from: String)
