/*
 * Wraps an ItemModel, a fresh default one unless given, as BaseData constructed with 3.
 */
package com.talratra.guang.adsource.mediatomsource

data class SettingsHolder(val settings: ItemModel = ItemModel())  : BaseData(3)
