/*
 * Holds one game reward read from an org.json JSONObject. The top-level fromJson reads time,
 * status and name with opt getters that fall back to zero or an empty string. For cash, props,
 * gold and diamond it reads a nested object and passes it to that nested class's own fromJson. A
 * reward kind stays null when its nested object is absent or is not an object. isCompleted checks
 * the parsed status.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * 游戏奖励信息数据类
 */
data class GameRewardInfo(
    /**
     * 奖励时间
     * 默认为0
     */
    val rewardTime: Long = 0,

    /**
     * 奖励名称
     * 默认为空字符串
     */
    val rewardName: String = "",

    /**
     * 现金奖励信息
     * 可为null表示无现金奖励
     */
    val cash: CashAmount? = null,

    /**
     * 奖励状态，1表示已完成
     * 默认为0
     */
    val status: Int = 0,

    /**
     * 道具奖励信息
     * 可为null表示无道具奖励
     */
    val props: PropsInfo? = null,

    /**
     * 金币奖励信息
     * 可为null表示无金币奖励
     */
    val gold: GoldInfo? = null,

    /**
     * 钻石奖励信息
     * 可为null表示无钻石奖励
     */
    val diamond: DiamondInfo? = null,
) {
    /**
     * 现金金额数据类
     * @property amount 现金奖励金额
     */
    data class CashAmount(
        val amount: Double = 0.0
    ) {
        companion object {
            /**
             * 从JSON数据创建CashAmount实例
             * @param json JSON对象
             * @return CashAmount实例，如果json为null则返回null
             */
            fun fromJson(json: JSONObject?): CashAmount? {
                if (json == null) return null
                // optDouble returns the 0.0 fallback when the key is missing or its value cannot
                // be coerced to a number, so a malformed amount reads as zero and does not throw.
                return CashAmount(json.optDouble(StringDecoder.decode(""), 0.0))
            }
        }
    }

    /**
     * 道具信息数据类
     * @property propsExpireTime 道具过期时间
     * @property propsName 道具名称
     * @property propsNum 道具数量
     */
    data class PropsInfo(
        val propsExpireTime: Long = 0,
        val propsName: String = "",
        val propsNum: Int = 0,
    ) {
        companion object {
            /**
             * 从JSON数据创建PropsInfo实例
             * @param json JSON对象
             * @return PropsInfo实例，如果json为null则返回null
             */
            fun fromJson(json: JSONObject?): PropsInfo? {
                if (json == null) return null
                // Each field falls back on its own, so an object with only a name still yields a
                // PropsInfo whose expiry and count are 0.
                val propsExpireTime = json.optLong(StringDecoder.decode(""), 0)
                val propsName = json.optString(StringDecoder.decode(""), "")
                val propsNum = json.optInt(StringDecoder.decode(""), 0)
                return PropsInfo(propsExpireTime, propsName, propsNum)
            }
        }
    }

    /**
     * 金币信息数据类
     * @property amount 金币奖励数量
     */
    data class GoldInfo(
        val amount: Int = 0
    ) {
        companion object {
            /**
             * 从JSON数据创建GoldInfo实例
             * @param json JSON对象
             * @return GoldInfo实例，如果json为null则返回null
             */
            fun fromJson(json: JSONObject?): GoldInfo? {
                if (json == null) return null
                // A missing or non-numeric amount gives 0 and not null, so a present but empty
                // gold object still produces a GoldInfo.
                return GoldInfo(json.optInt(StringDecoder.decode(""), 0))
            }
        }
    }

    /**
     * 钻石信息数据类
     * @property amount 钻石奖励数量
     */
    data class DiamondInfo(
        val amount: Int = 0
    ) {
        companion object {
            /**
             * 从JSON数据创建DiamondInfo实例
             * @param json JSON对象
             * @return DiamondInfo实例，如果json为null则返回null
             */
            fun fromJson(json: JSONObject?): DiamondInfo? {
                if (json == null) return null
                // Like gold, a present diamond object always yields a DiamondInfo, with amount 0
                // when the key is absent.
                return DiamondInfo(json.optInt(StringDecoder.decode(""), 0))
            }
        }
    }

    companion object {
        /**
         * 从JSON数据创建GameRewardInfo实例
         * @param json JSON对象，包含奖励信息数据
         * @return GameRewardInfo实例，如果json为null则返回null
         */
        fun fromJson(json: JSONObject?): GameRewardInfo? {
            // A null input gives a null reward. Any non-null object, even an empty one, gives a
            // reward with every default.
            if (json == null) return null

            // 解析奖励时间
            val rewardTime = json.optLong(StringDecoder.decode(""), 0)

            // 解析现金奖励信息
            val cashJson = json.optJSONObject(StringDecoder.decode(""))
            // optJSONObject returns null both when the key is missing and when its value is not a
            // JSON object, and both cases leave cash null.
            val cash = if (cashJson == null) {
                null
            } else {
                CashAmount.fromJson(cashJson)
            }

            // 解析奖励状态
            val status = json.optInt(StringDecoder.decode(""), 0)

            // 解析道具奖励信息
            val propsJson = json.optJSONObject(StringDecoder.decode(""))
            val props = if (propsJson == null) {
                null
            } else {
                PropsInfo.fromJson(propsJson)
            }

            // 解析金币奖励信息
            val goldJson = json.optJSONObject(StringDecoder.decode(""))
            val gold = if (goldJson == null) {
                null
            } else {
                GoldInfo.fromJson(goldJson)
            }

            // 解析钻石奖励信息
            val diamondJson = json.optJSONObject(StringDecoder.decode(""))
            val diamond = if (diamondJson == null) {
                null
            } else {
                DiamondInfo.fromJson(diamondJson)
            }

            // 解析奖励名称
            val rewardName = json.optString(StringDecoder.decode(""), "")
            // rewardName is parsed last but passed second, because the arguments follow the
            // constructor's declared order and not the parse order.
            return GameRewardInfo(rewardTime, rewardName, cash, status, props, gold, diamond)
        }
    }

    /**
     * 检查奖励是否已完成
     * @return true表示已完成，false表示未完成
     */
    fun isCompleted(): Boolean {
        // Only status 1 counts as completed. The default 0 and any other code return false.
        return status == 1
    }
}
