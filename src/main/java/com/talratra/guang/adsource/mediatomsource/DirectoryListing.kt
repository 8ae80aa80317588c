/*
 * Pairs a game app with the file and folder entries listed under it.
 */
package com.talratra.guang.adsource.mediatomsource

data class DirectoryListing(
    val source: GameAppInfo,
    val items: List<FileEntry>,
) {
    /**
     * Each entry defaults to an unnamed, empty file.
     */
    data class FileEntry(
        val name: String = "",
        val isDir: Boolean = false,
        val fileSize: Long = 0L,
        val childCount: Int = 0,
    )
}
