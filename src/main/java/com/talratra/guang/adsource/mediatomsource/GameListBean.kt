/*
 * Serializable wrapper whose productList defaults to empty when the input omits it.
 */
package com.talratra.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2Bean
import kotlinx.serialization.Serializable

@Serializable
data class GameListBean(val productList : List<GameV2Bean> = listOf())
