package com.talratra.guang.adsource.mediatomsource

import java.util.Locale

/**
 * 关键词过滤工具类
 * 核心作用：维护一个关键词集合，用于判断输入字符串（转小写并去除首尾空白后）是否为集合中的关键词
 */
class KeywordFilter {
    // 存储关键词的可变集合（set自动去重）
    private val entries = mutableSetOf<String>()

    /**
     * 添加单个关键词到集合中
     * @param key 要添加的关键词（空字符串会被忽略）
     *            逻辑：非空才添加，set集合自动处理重复关键词
     */
    fun addKey(key: String) {
        if (key.isEmpty()) return // 过滤空字符串，避免无效存储
        entries.add(key)
    }

    /**
     * 批量添加关键词到集合中
     * @param list 包含多个关键词的集合
     */
    fun addAll(list: Set<String>) {
        entries.addAll(list)
    }

    /**
     * 判断预处理后的输入文本是否为集合中的关键词（全等匹配）
     * @param text 待判断的文本内容（空字符串直接返回false）
     * @return Boolean：true-集合中存在该关键词，false-不存在
     * 核心逻辑：
     * 1. 先判断文本非空，空文本直接返回false；
     * 2. 按默认语言环境转小写；
     * 3. 去除首尾空白后在集合中查找
     */
    operator fun contains(text: String): Boolean {
        if (text.isEmpty()) return false // 空文本直接返回false，避免无意义匹配

        // 获取默认语言环境
        val locale = Locale.getDefault()

        // 文本预处理：转小写（统一大小写）+ 去首尾空白（避免空白影响匹配）
        val processedText = text.lowercase(locale).trim()

        return entries.contains(processedText)
    }

    // 与addKey逻辑相同
    fun addEntry(key: String) {
        if (key.isEmpty()) return
        entries.add(key)
    }
}
