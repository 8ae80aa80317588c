package com.talratra.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/**
 * 产品信息
 *
 * @param beginTimeStr 开始时间
 * @param bannerPictureId 横幅图ID
 * @param bannerPictureName 横幅图名称
 * @param bannerUrl 横幅图URL
 * @param classifyList 分类列表
 * @param iconPictureId 图标ID
 * @param iconPictureName 图标名称
 * @param iconUrl 图标链接
 * @param posterPictureId 宣传图ID
 * @param posterPictureName 宣传图名称
 * @param posterUrl 宣传图链接
 * @param rotatingColor 轮播背景色
 * @param id 产品ID
 * @param income 收益
 * @param incomeStr 收益说明
 * @param leftDays 剩余天数
 * @param packageName 包名
 * @param periodId 期数ID
 * @param periodNum 期数
 *
 */
@Serializable
data class ProductInfo(
    val beginTimeStr: String = "",
    val minute: Int = -1,
    val bannerPictureId: Long = -1,
    val bannerPictureName: String = StringDecoder.decode(""),
    val bannerUrl: String = "",
    val classifyList: List<ClassifyItem> = listOf(),
    val iconPictureId: Long = -1,
    val iconPictureName: String = StringDecoder.decode(""),
    val iconUrl: String = "",
    val posterPictureId: Long = -1,
    val posterPictureName: String = StringDecoder.decode(""),
    val posterUrl: String = "",
    val backgroundPictureId: Long = -1,
    val backgroundPictureName: String = StringDecoder.decode(""),
    val backgroundUrl: String = "",
    val rotatingColor: String = StringDecoder.decode(""),
    val id: Long = -1,
    val income: Float = 0F,
    val incomeStr: String = "",
    val leftDays: Int = 0,
    val packageName: String = "",
    val periodId: Long = -1,
    val periodNum: Int = 0,
    val prdId: String = "",
    val productName: String = "",
    val simpleDesc: String = "",
    val star: Double = 0.0,
    val starScore: String = "",
    val rotatingUrl: String = "",
    val rotatingPictureId: Int = -1,
    val rotatingPictureName: String = StringDecoder.decode(""),
) {
    @Serializable
    data class ClassifyItem(
        val classifyId: Long = -1,
        val classifyName: String = "",
        val classifyType: Int = 0,
    )
}
