/*
 * Holds the details of one game activity: the user's rank and checkpoint, reward text, media links
 * and rating. Every property has a default, so any field can be left out when an instance is
 * built.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class LastGameDetail(
    val activeStatus: Int = 0,

    // 应用一二级分类
    val appClassifyStr: String = "",

    val appType: Int = 0,

    // App图标链接
    val coverUrl: String = "",

    // 当前用户排名
    val currentRank: Int = 0,

    val id: Int = 0,

    // 累计用户参与人数
    val inPlayNumberStr: String = "",

    // 列表页面一级分类
    val listPageClassifyStr: String = "",

    // 活动id
    val prdId: String = "",

    // 活动名称，应用名称
    val productName: String = "",

    // 随机用户头像链接
    val randomHeadUrls: List<String> = emptyList(),

    // 挑战榜rank变化
    val rankOffset: Int = 0,

    // 当前用户关卡数
    val currentCheckPoint: Int = 0,

    // 活动简介
    val simpleDesc: String = "",

    // 任务完成奖励金额
    val taskCountMoney: String = "",

    // 应用视频封面视频链接
    val videoCoverUrl: String = "",

    // 应用评分
    val star: Double = 0.0,

    // 应用评分字符串
    val starScore: String = ""
)
