/*
 * Plain data holder for a game's ID and name, with toString joining both fields behind two
 * prefixes.
 */
package com.talratra.guang.adsource.mediatomsource

data class GameInfo(
  val gameAppId: String = "",       //游戏ID
  val gameAppName: String = ""      //游戏名称
) {
  override fun toString(): String {
    return StringDecoder.decode("") + gameAppId +
        StringDecoder.decode("") + gameAppName +
        ""
  }
}
