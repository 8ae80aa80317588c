package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.talratra.guang.adsource.mediatomsource.BeanNamer
import org.koin.dsl.ScopeDSL
import com.talratra.guang.adsource.mediatomsource.GameRequest
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.ScopedInstanceFactory

object GameProcessDefinition : (ScopeDSL) -> Unit {
    override fun invoke(context: ScopeDSL) {
        val definition = BeanDefinition(
            context.scopeQualifier,
            GameRequest::class,
            null,
            GameProcessFactory,
            Kind.Scoped,
            listOf()
        )
        val key = BeanNamer.indexKey(definition.l(), null, context.scopeQualifier)
        val factory = ScopedInstanceFactory(definition)
        context.module.register(key, factory)
        Pair(context.module, factory)
    }
}
