/*
 * Models one game entry decoded by kotlinx.serialization, with its task plans and tags nested
 * inside, and derives display text from the raw fields. All top-level and Tag fields have
 * defaults, so absent keys fall back to them, while every TaskPlan field is required. The display
 * getters recompute on each read. The count formatters divide values of 10000 or more by 10000,
 * cut the result down to one decimal and add no unit suffix.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep
import com.talratra.guang.adsource.mediatomsource.FormatUtils
import com.talratra.guang.adsource.mediatomsource.SettingsStore
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.serialization.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

@Serializable
@Keep
data class GameV2Bean(
    val activate: Int = 0,
    val appClassify: Int = 0,
    val appClassifyStr: String = "",
    val appType: Int = 0,
    val bannerUrl: String= "",
    val iconUrl: String = "",
    val id: Int =0,
    val inPlayNumber: Int = 0,
    val income: Float = 0f,
    val packageName: String= "",
    val prdId: String = "",
    val productDescribe: String= "",
    val productName: String = "",
    val simpleDesc: String = "",
    val videoUrl: String = "",
    val rotatingUrl: String = "",
    val tagUrl: String = "",
    val rotatingColor: String = StringDecoder.decode(""),
    val packageUrl: String= "",
    val randomHeadPortrait: List<String> = emptyList(),
    val unclaimedMoney: Float= 0f,
    val taskPlanList: List<TaskPlan> = emptyList(),
    val bannerPictureId: Int = -1,
    val bannerPictureName: String = StringDecoder.decode(""),
    val iconPictureId: Int = -1,
    val iconPictureName: String = StringDecoder.decode(""),
    val rotatingPictureId: Int = -1,
    val rotatingPictureName: String = StringDecoder.decode(""),
    val gameLevelPictureUrl: String = "",
    val gameLevelPictureId: Int = -1,
    val gameLevelPictureName: String = StringDecoder.decode(""),
    val star: Double = 0.0,
    val starScore: String = "",
    val inPlayNumberV2: Int = 0,
    val incomeV2: Float = 0f,
    val cornerContent: String = "", // 游戏角标文案
    val cornerBackColor: String = "", // 游戏角标颜色
    val dynamicIconUrl: String = "", // 动态 icon URL
    val dynamicRotatingUrl: String = "", // 动态 rotating URL
    val tagList: List<Tag> = emptyList() // 标签列表

) {

    // Falls back only when appClassifyStr is exactly empty; a blank string of spaces is returned
    // unchanged.
    fun appClassifyStrPlaceHolder() = appClassifyStr.ifEmpty { StringDecoder.decode("")}

    // Only the value 1 counts as active; 0, negative or any other code reads as false.
    val isActivate: Boolean get() {
        return activate == 1
    }

    // Example: 9999 gives "9999"; 12345 becomes 1.2345, truncated to 1.2; 20000 gives 2.0, whose
    // stripped scale is 0, so "2" is printed instead of "2.0". RoundingMode.DOWN means 29999 shows
    // 2.9, never 3.
    fun formatInPlayNumber(): String {
        return if (inPlayNumber < 10000) {
            inPlayNumber.toString()
        } else {
            val thousandDecimal = BigDecimal(inPlayNumber).divide(BigDecimal(10000), 1, RoundingMode.DOWN)
            if (thousandDecimal.stripTrailingZeros().scale() <= 0) {
                thousandDecimal.toBigInteger().toString()
            } else {
                thousandDecimal.toString()
            }
        }
    }
    // Same rules and worked numbers as formatInPlayNumber, applied to inPlayNumberV2.
    fun formatInPlayNumberV2(): String {
        return if (inPlayNumberV2 < 10000) {
            inPlayNumberV2.toString()
        } else {
            val thousandDecimal = BigDecimal(inPlayNumberV2).divide(BigDecimal(10000), 1, RoundingMode.DOWN)
            if (thousandDecimal.stripTrailingZeros().scale() <= 0) {
                thousandDecimal.toBigInteger().toString()
            } else {
                thousandDecimal.toString()
            }
        }
    }

    /**
     * 获取正在显示的 iconUrl
     * 优先使用 dynamicIconUrl，如果为空则使用 iconUrl
     */
    val displayIconUrl: String get() {
        return dynamicIconUrl.ifEmpty { iconUrl }
    }

    /**
     * 获取正在显示的 rotatingUrl
     * 优先使用 dynamicRotatingUrl，如果为空则使用 rotatingUrl
     */
    val displayRotatingUrl: String get() {
        return dynamicRotatingUrl.ifEmpty { rotatingUrl }
    }

    /**
     * 获取展示用的收益金额
     */
    val displayIncome: String get() {
        // The rate is fetched on every read, so the result follows the current setting instead of
        // being fixed when the bean is built.
        val rate = SettingsStore.getInstance().getRate().toFloat()
        val displayIncome = income * rate
        return FormatUtils.formatNumber(displayIncome)
    }

    // Below 10000 the raw Float text is returned, so 5f shows "5.0", and negative values also take
    // this branch. 15000f becomes 1.5; the BigDecimal is built from the exact double value before
    // truncating to one decimal.
    val displayIncomeV2: String get() {
        return if (incomeV2 < 10000) {
            incomeV2.toString()
        } else {
            val thousandDecimal = BigDecimal(incomeV2.toDouble()).divide(BigDecimal(10000), 1, RoundingMode.DOWN)
            if (thousandDecimal.stripTrailingZeros().scale() <= 0) {
                thousandDecimal.toBigInteger().toString()
            } else {
                thousandDecimal.toString()
            }
        }
    }

    // No field has a default, so decoding fails when any key is missing from a task plan.
    @Keep
    @Serializable
    data class TaskPlan(
        val cplTaskPlanId: Int,
        val id: Int,
        val isComplete: Int,
        val isNewUserTask: Int,
        val isReceive: Int,
        val productId: Int,
        val taskCode: Int,
        val taskKey: String,
        val taskNumber: Int,
        val taskSchedule: String,
        val taskTypeCode: Int,
        val taskValue: String
    ) {

        /**
         * True only when isComplete equals 1; any other value reads as not completed.
         */
        fun isCompleted(): Boolean {
            return isComplete == 1
        }
    }

    @Keep
    @Serializable
    data class Tag(
        val color: String = "",
        val name: String = ""
    )
}
