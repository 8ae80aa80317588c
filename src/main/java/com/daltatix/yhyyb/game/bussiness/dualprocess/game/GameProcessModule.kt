package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import org.koin.dsl.module

/** 游戏进程的 Koin 模块（由 GameBusinessGameProcessSdk.init 启动）：游戏请求的作用域 */
val gameProcessModule = module(moduleDeclaration = GameProcessModuleScope)
