package com.daltatix.yhyyb.utils

import com.talratra.guang.adsource.mediatomsource.rz5

/**
 * Json 构建配置
 */
object KotlinxSerializationUtilsJson1 : (rz5) -> Unit {
    override fun invoke(builder: rz5) {
        builder.w(true)
        builder.t(true)
    }
}
