package com.daltatix.yhyyb.game.bussiness.bridge

/**
 * Cocos 页面随异步桥接调用（requestCalendarPermission、ReqUserInfo）传来的完成句柄；
 * 桥从不经它应答，所以它不声明任何成员。
 */
interface CocosCompletionHandler
