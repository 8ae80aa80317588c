package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.talratra.guang.adsource.mediatomsource.ModuleBuilder
import com.talratra.guang.adsource.mediatomsource.QualifierFactory
import com.talratra.guang.adsource.mediatomsource.StringDecoder

object GameProcessModuleScope : (ModuleBuilder) -> Unit {
    override fun invoke(module: ModuleBuilder) {
        module.scope(QualifierFactory.named(StringDecoder.decode("")), GameProcessDefinition)
    }
}
