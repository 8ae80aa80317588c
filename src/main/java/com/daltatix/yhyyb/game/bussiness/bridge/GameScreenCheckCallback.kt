/*
 * A single onComplete call delivers the image together with its size and score.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

/** 游戏页截图检测的结果：截图（base64）、最高相似度与截图大小 */
interface GameScreenCheckCallback {
    fun onComplete(base64Str: String, maxSimi: Float, width: Int, height: Int)
}
