package com.daltatix.yhyyb.game.bussiness.bridge

/** Result of a game-page screen check: the screenshot (base64), its best similarity score and its size. */
interface GameScreenCheckCallback {
    fun onComplete(base64Str: String, maxSimi: Float, width: Int, height: Int)
}
