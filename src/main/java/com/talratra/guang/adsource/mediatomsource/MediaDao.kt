/*
 * Abstract data-access contract for GameAppInfo rows: insert, delete, batch update, a per-game
 * field update, and lookup of all rows or of one by id.
 */
package com.talratra.guang.adsource.mediatomsource

/** 游戏离线包表（GameAppInfo）的访问接口，由 MediaEntryDao 实现 */
abstract class MediaDao {
    abstract fun insert(info: GameAppInfo): Long

    abstract fun delete(info: GameAppInfo)

    abstract fun update(vararg infoArr: GameAppInfo): Int

    abstract fun updateFields(gameId: String?, indexUrl: String?, versionFolderName: String?)

    abstract fun getAll(): List<GameAppInfo>

    abstract fun getById(id: String?): GameAppInfo?
}
