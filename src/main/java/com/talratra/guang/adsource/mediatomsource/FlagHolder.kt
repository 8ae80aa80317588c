/*
 * Wraps one boolean in an immutable value with structural equality.
 */
package com.talratra.guang.adsource.mediatomsource

data class FlagHolder(val flag: Boolean)
