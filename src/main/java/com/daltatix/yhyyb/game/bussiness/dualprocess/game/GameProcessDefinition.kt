package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.talratra.guang.adsource.mediatomsource.BeanNamer
import com.talratra.guang.adsource.mediatomsource.DefinitionContext
import com.talratra.guang.adsource.mediatomsource.GameRequest
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.ScopedInstanceFactory

object GameProcessDefinition : (DefinitionContext) -> Unit {
    override fun invoke(context: DefinitionContext) {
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
