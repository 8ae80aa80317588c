/*
 * Wraps a single Boolean in a data class, so instances compare by value.
 */
package com.talratra.guang.adsource.mediatomsource

data class BooleanHolder(val value: Boolean)
