package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.talratra.guang.adsource.mediatomsource.GameRequest
import com.talratra.guang.adsource.mediatomsource.ParametersHolder
import org.koin.core.scope.Scope

object GameProcessFactory : (Scope, ParametersHolder) -> GameRequest {
    override fun invoke(scope: Scope, params: ParametersHolder): GameRequest {
        return GameRequest()
    }
}
