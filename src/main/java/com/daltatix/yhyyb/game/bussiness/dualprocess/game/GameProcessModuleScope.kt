package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import com.talratra.guang.adsource.mediatomsource.StringDecoder

object GameProcessModuleScope : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.scope(named(StringDecoder.decode("")), GameProcessDefinition)
    }
}
