package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import org.koin.dsl.ScopeDSL

object GameProcessDefinition : (ScopeDSL) -> Unit {
    override fun invoke(context: ScopeDSL) {
        context.scoped(definition = GameProcessFactory)
    }
}
