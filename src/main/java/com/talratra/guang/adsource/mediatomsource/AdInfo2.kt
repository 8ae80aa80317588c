/*
 * Holds an ad slot's code and name plus an optional configuration, and turns server JSON into that
 * configuration and its nested records. AdSlotConfig.parse is the entry point. It reads each field
 * with an opt getter and a default, then hands nested objects to the SessionItem, VipInfo,
 * GameRouteArgs (with RankItem), TaskProgress, TaskInfo and TaskConfig parsers. Because config is
 * a var, an instance built by of can have a parsed config attached later. loopCount and
 * vipOrDefault then read through it with fallbacks.
 */
package com.talratra.guang.adsource.mediatomsource

import org.json.JSONObject

data class AdInfo2(
    val code: String,
    val name: String,
    var config: AdSlotConfig? = null,
)
{
    /**
     * Falls back to 2 when no config is attached. AdSlotConfig also defaults loopCount to 2 in its
     * constructor and in parse, so the result is 2 whether the config is missing or its JSON lacks
     * the field.
     */
    fun loopCount(): Int = config?.loopCount ?: 2

    /**
     * Never returns null. With no config, or a config whose vip was absent, a new all-default
     * VipInfo (not VIP, zero times, type 0) is built on each call, so changes made to that
     * returned object are not kept anywhere.
     */
    fun vipOrDefault(): VipInfo = config?.vip?: VipInfo()

    companion object {
        // The instance has no config, so loopCount() gives 2 and vipOrDefault() a default VipInfo
        // until config is assigned.
        fun of(code:String, name:String):AdInfo2{
            return AdInfo2(code, name)
        }

        // Builds a config locally instead of parsing JSON. The code becomes slotName, the slot
        // argument is stored as the encrypted URL that getDecodedUrl later decrypts, the name
        // becomes the hint, and ratio 0.1 and weight 5.0 are set. Every other field keeps its
        // constructor default.
        fun ofWithSlot(code:String, name:String, slot:String):AdInfo2{
            return AdInfo2(code, name).apply {
                this.config = AdSlotConfig(
                    slotName = code,
                    sessionItems = emptyList(),
                    ratio = 0.1,
                    encryptedUrl = slot,
                    label = "",
                    tag = "",
                    hint = name,
                    weight = 5.0,
                    prefix = StringDecoder.decode(""),
                    mode = 0
                )
            }
        }
    }

    /**
     * Immutable record for one slot. ratio is the only property without a default, so direct
     * construction must supply it, while parse falls back to 0.5. Nested task values default to
     * fresh objects, but result, gameRoute and vip stay null when absent.
     */
    data class AdSlotConfig(
        val id: Int = -1,
        val slotName: String = "",
        val sessionItems: List<SessionItem> = emptyList(),
        val ratio: Double,
        val encryptedUrl: String = "",
        val label: String = "",
        val tag: String = "",
        val hint: String = "",
        val kind: String = "",
        val weight: Double = 0.0,
        val prefix: String = "",
        val suffix: String = "",
        val mode: Int = 0,
        val maxTries: Int = 0,
        val enabled: Boolean = false,
        val visible: Boolean = false,
        val autoPlay: Boolean = false,
        val level: Int = 0,
        val loopCount: Int = 2,
        val skippable: Boolean = false,
        val repeatable: Boolean = false,
        val progress: TaskProgress = TaskProgress(),
        val taskInfo: TaskInfo = TaskInfo(),
        val result: AdResult.Info? = null,
        val gameRoute: GameRouteArgs? = null,
        val delay:Double = 0.0,
        val extra:String = "",
        val hasExtra:Boolean = false,
        val timeout: Long = 180000L,
        val interval: Long = 0,
        val forceShow: Boolean = false,
        val note:String = "",
        val vip: VipInfo? = null,
        val useVip: Boolean = false,
        val inBackground: Boolean = false,
        val taskConfig: TaskConfig = TaskConfig(),
        val sortIndex: Int = 0,
    ) {
        /**
         * Decrypts encryptedUrl through HttpRequester with a one-entry parameter map on every
         * call. Nothing is cached, so repeated calls repeat the work.
         */
        fun getDecodedUrl(): String {
            return HttpRequester.decrypt(
                encryptedUrl,
                mapOf(Pair(StringDecoder.decode(""), StringDecoder.decode("")))
            )
        }

        /**
         * Only mode 1 matches. parse defaults mode to 0, so a missing field reads as false.
         */
        fun isModeOne(): Boolean = mode == 1

        companion object {
            /**
             * Returns null only for a null object. Any missing field takes the default passed to
             * its opt getter, so an empty JSON object {} yields a config with id -1, ratio 0.5,
             * loopCount 2, timeout 180000 and empty lists.
             */
            fun parse(json: JSONObject?): AdSlotConfig? {
                json?:return null

                val slotName = json.optString(StringDecoder.decode(""), "")
                val id = json.optInt(StringDecoder.decode(""), -1)
                val ratio = json.optDouble(StringDecoder.decode(""), 0.5)
                val url = json.optString(StringDecoder.decode(""), "")
                val label = json.optString(StringDecoder.decode(""), "")
                val tag = json.optString(StringDecoder.decode(""), "")
                val hint = json.optString(StringDecoder.decode(""), "")
                val kind = json.optString(StringDecoder.decode(""), "")
                // A missing or empty array gives emptyList(). Within an array, entries that are
                // not objects are dropped, because optJSONObject returns null for them and
                // SessionItem.parse then returns null.
                val sessionItems = json.optJSONArray(StringDecoder.decode("")).let {
                    if(it != null && it.length() > 0){
                        val list: MutableList<SessionItem> = mutableListOf()
                        for (i in 0 until it.length()) {
                            SessionItem.parse(it.optJSONObject(i))?.let { it1 ->
                                list.add(it1)
                            }
                        }
                        list
                    }
                    else{
                        emptyList()
                    }
                }
                val weight = json.optDouble(StringDecoder.decode(""), 0.0)
                val prefix = json.optString(StringDecoder.decode(""), "")
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case gives an empty string rather than handing the null value to optString.
                val suffix = if (json.isNull(StringDecoder.decode(""))) ""
                    else json.optString(StringDecoder.decode(""), "")
                val mode = json.optInt(StringDecoder.decode(""), 0)
                val maxTries = json.optInt(StringDecoder.decode(""), 0)
                val enabled = json.optBoolean(StringDecoder.decode(""), false)
                val visible = json.optBoolean(StringDecoder.decode(""), false)
                val autoPlay = json.optBoolean(StringDecoder.decode(""), false)
                val level = json.optInt(StringDecoder.decode(""), 0)
                val loopCount = json.optInt(StringDecoder.decode(""), 2)
                val skippable = json.optBoolean(StringDecoder.decode(""), false)
                val repeatable = json.optBoolean(StringDecoder.decode(""), false)
                // Passed to the progress and task info parsers; not stored on the config itself
                val configType = json.optInt(StringDecoder.decode(""), 0)
                // If fromJson returns null, a default TaskProgress is used, so progress is never
                // null. TaskInfo and TaskConfig below follow the same pattern.
                val progress = TaskProgress.fromJson(
                    json.optJSONObject(StringDecoder.decode("")),
                    configType
                )?: TaskProgress()
                val taskInfo = TaskInfo.parse(
                    json.optJSONObject(StringDecoder.decode("")),
                    configType
                )?:TaskInfo()
                // result is built inline only when the nested object exists. Inside it, the money
                // value defaults to -1 and the two strings default to empty.
                val result = json.optJSONObject(StringDecoder.decode("")).let{
                    if(it != null){
                        val chatterMoney = it.optInt(StringDecoder.decode(""), -1)
                        val chatterRank = it.optString(StringDecoder.decode(""), "")
                        val coupon = it.optString(StringDecoder.decode(""), "")
                        AdResult.Info(
                            chatterMoney,
                            chatterRank,
                            coupon
                        )
                    }
                    else{
                        null
                    }
                }
                // gameRoute stays null when the nested object is absent, because
                // GameRouteArgs.parse returns null for null input.
                val gameRoute = GameRouteArgs.parse(json.optJSONObject(StringDecoder.decode("")))
                val delay = json.optDouble(StringDecoder.decode(""), 0.0)
                // Same null-or-missing handling as suffix: both cases give an empty string.
                val extra = if (json.isNull(StringDecoder.decode(""))) ""
                    else json.optString(StringDecoder.decode(""), "")
                val hasExtra = json.optBoolean(StringDecoder.decode(""), false)
                // The default 180000 matches the constructor default, so parsed and directly built
                // configs agree when the field is missing.
                val timeout = json.optLong(StringDecoder.decode(""), 180000L)
                val interval = json.optLong(StringDecoder.decode(""), 0L)
                val force = json.optBoolean(StringDecoder.decode(""), false)
                val note = json.optString(StringDecoder.decode(""), "")
                // vip stays null when the nested object is missing. AdInfo2.vipOrDefault covers
                // that case for readers.
                val vip = json.optJSONObject(StringDecoder.decode(""))?.let{
                    VipInfo.parse(it)
                }
                val useVip = json.optBoolean(StringDecoder.decode(""), false)
                val inBackground = json.optBoolean(StringDecoder.decode(""), false)
                val taskConfig = TaskConfig.parse(json.optJSONObject(StringDecoder.decode("")))?: TaskConfig()
                val sortIndex = json.optInt(StringDecoder.decode(""), 0)

                // Arguments are positional and must follow the constructor's property order
                // exactly. Adding or reordering a property without updating this list shifts
                // values into the wrong fields, and the compiler flags that only where the types
                // differ.
                return AdSlotConfig(
                    id,
                    slotName,
                    sessionItems,
                    ratio,
                    url,
                    label,
                    tag,
                    hint,
                    kind,
                    weight,
                    prefix,
                    suffix,
                    mode,
                    maxTries,
                    enabled,
                    visible,
                    autoPlay,
                    level,
                    loopCount,
                    skippable,
                    repeatable,
                    progress,
                    taskInfo,
                    result,
                    gameRoute,
                    delay,
                    extra,
                    hasExtra,
                    timeout,
                    interval,
                    force,
                    note,
                    vip,
                    useVip,
                    inBackground,
                    taskConfig,
                    sortIndex
                )
            }
        }
    }

    data class SessionItem(
        val cpPosition: String,
        val wzPosition: String
    ) {
        companion object {
            /**
             * Returns null only for null input. Missing keys give empty strings, so an empty
             * object still yields an item.
             */
            fun parse(json: JSONObject?): SessionItem? {
                json ?: return null

                val cpPosition: String = json.optString(StringDecoder.decode(""), "")
                val wzPosition: String = json.optString(StringDecoder.decode(""), "")
                return SessionItem(
                    cpPosition,
                    wzPosition
                )
            }
        }
    }

    /**
     * Mutable holder that parse fills from JSON. parse does not check vipType against the VipType
     * constants, so any integer read is stored as is.
     */
    data class VipInfo(
        var remainFreeAdTime: Long = 0,
        var vip: Boolean = false,
        var leftTime: Long = 0,
        var vipType: Int = 0
    ) {
        object VipType {
            const val NONE = 0
            const val ONE = 1
            const val TWO = 2
        }

        companion object {
            fun parse(json: JSONObject?): VipInfo? {
                json ?: return null
                val remainFreeAdTime = json.optLong(StringDecoder.decode(""), 0)
                val vip = json.optBoolean(StringDecoder.decode(""), false)
                val leftTime = json.optLong(StringDecoder.decode(""), 0)
                val vipType = json.optInt(StringDecoder.decode(""), 0)
                return VipInfo(
                    remainFreeAdTime,
                    vip,
                    leftTime,
                    vipType
                )
            }
        }
    }


    /**
     * 免广告奖励状态（免广告剩余时长、是否生效、剩余时长、类型），字段同 VipInfo
     */
    data class RewardState(
        var cashTime: Long = 0,
        var isCashActive: Boolean = false,
        var rewardTime: Long = 0,
        var status: Int = 0
    ) {
        companion object {
            /**
             * Reuses VipInfo.parse and copies its four fields in order, so both classes read the
             * same JSON keys. A null object gives null.
             */
            fun parse(json: JSONObject?): RewardState? {
                val vip = VipInfo.parse(json) ?: return null
                return RewardState(vip.remainFreeAdTime, vip.vip, vip.leftTime, vip.vipType)
            }
        }
    }

    data class GameRouteArgs(
        val activeStatus: Int = 0,
        val currentRank: Int = 0,
        val rankOffset: Int = 0,
        val endActivityReward: String = "",
        val showEndActivityWindow: Boolean = false,
        val rankListRespList: List<RankItem> = emptyList()
    ) {
        /**
         * Status 2 counts as active, and 0 and 1 have their own checks. Any other value matches
         * none of the three, and parse defaults a missing status to 0.
         */
        fun isActive(): Boolean = activeStatus == 2
        fun isStatusZero(): Boolean = activeStatus == 0
        fun isStatusOne(): Boolean = activeStatus == 1

        companion object {
            fun parse(json: JSONObject?): GameRouteArgs? {
                json ?: return null
                val activeStatus = json.optInt(StringDecoder.decode(""), 0)
                val currentRank = json.optInt(StringDecoder.decode(""), 0)
                val rankOffset = json.optInt(StringDecoder.decode(""), 0)
                // A null or missing reward gives an empty string, through the same isNull guard
                // used for suffix.
                val endActivityReward = json.let {
                    if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
                }
                val showEndActivityWindow = json.optBoolean(StringDecoder.decode(""), false)
                // The list is always non-null. A missing array leaves it empty, and entries that
                // are not objects are skipped because RankItem.parse returns null for them.
                val rankList = mutableListOf<RankItem>()
                json.optJSONArray(StringDecoder.decode(""))?.let {
                    for (i in 0 until it.length()) {
                        RankItem.parse(it.optJSONObject(i))?.let { it1 ->
                            rankList.add(it1)
                        }
                    }
                }
                return GameRouteArgs(
                    activeStatus,
                    currentRank,
                    rankOffset,
                    endActivityReward,
                    showEndActivityWindow,
                    rankList
                )
            }
        }

        data class RankItem(
            val checkpoint: Int = 0,
            val headPortrait: String = "",
            val nickName: String = "",
            val rank: Int = 0,
            val userSelf: Boolean = false
        ) {
            companion object {
                /**
                 * Returns null only for null input. Numbers default to 0 and userSelf to false.
                 */
                fun parse(json: JSONObject?): RankItem? {
                    json ?: return null
                    val checkpoint = json.optInt(StringDecoder.decode(""), 0)
                    // The isNull guard makes a JSON null or a missing key yield an empty string.
                    // nickName below uses the same guard.
                    val headPortrait = json.let {
                        if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
                    }
                    val nickName = json.let {
                        if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
                    }
                    val rank = json.optInt(StringDecoder.decode(""), 0)
                    val userSelf = json.optBoolean(StringDecoder.decode(""), false)
                    return RankItem(
                        checkpoint,
                        headPortrait,
                        nickName,
                        rank,
                        userSelf
                    )
                }
            }
        }
    }
}
