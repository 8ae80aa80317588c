package com.daltatix.yhyyb.game.bussiness.bridge

/**
 * Completion handle a Cocos page passes with an async bridge call (requestCalendarPermission, ReqUserInfo);
 * the bridge never answers through it, so it declares nothing.
 */
interface CocosCompletionHandler
