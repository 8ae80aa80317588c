package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.talratra.guang.adsource.mediatomsource.GameRequest
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GameProcessFactory : (Scope, ParametersHolder) -> GameRequest {
    override fun invoke(scope: Scope, params: ParametersHolder): GameRequest {
        return GameRequest()
    }
}
