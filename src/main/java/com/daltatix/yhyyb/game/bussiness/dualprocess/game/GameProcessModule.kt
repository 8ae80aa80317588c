package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import org.koin.dsl.module

/** Koin module of the game process (started by GameBusinessGameProcessSdk.init): the game-request scope. */
val gameProcessModule = module(moduleDeclaration = GameProcessModuleScope)
