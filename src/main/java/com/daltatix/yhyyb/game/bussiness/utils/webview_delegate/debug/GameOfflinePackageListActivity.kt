/*
 * Debug screen that lists every offline package row stored in the database, together with the
 * top-level files of that package's version directory, and deletes a package on a confirmed long
 * press. refresh reads all rows and scans the disk on the IO dispatcher, builds one OfflinePackage
 * per row, then hands a new list to the adapter on the main thread. initData starts the first
 * load, initView wires the list and the long-press handler, and each completed deletion calls
 * refresh again so the list matches the database and the disk.
 */
package com.daltatix.yhyyb.game.bussiness.utils.webview_delegate.debug

import android.view.LayoutInflater
import android.view.ViewGroup

import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessListGameOfflinePackageBinding
import com.daltatix.yhyyb.game.bussiness.db.GameBusinessDatabase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ConfirmDialog
import unnamed.OfflinePackage
import unnamed.Strings

/**
 * 离线包列表界面 仅调试用
 */
class GameOfflinePackageListActivity : AbstractActivity<WanGameBusinessListGameOfflinePackageBinding>() {

    /**
     * Its dispatcher is Default, but every launch in this class passes Dispatchers.Main, so
     * adapter and dialog work stays on the UI thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    private val adapter = OfflinePackageAdapter()

    /**
     * 刷新
     */
    fun refresh() {
        // The coroutine suspends at withContext while the query and file scans run on IO, then
        // resumes on Main to update the adapter.
        coroutineScope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                GameBusinessDatabase.instance
                    .gameOfflinePackageDao
                    .all()
                    .map {
                        // The scanned directory is the internal files path, then a fixed
                        // subfolder, then gameDir, then versionDir. Only its direct children
                        // become entries, and childCount counts everything below a directory
                        // recursively.
                        OfflinePackage(
                            info = it,
                            files = FileUtils.listFilesInDir(
                                PathUtils.join(
                                    PathUtils.join(
                                        PathUtils.join(PathUtils.getInternalAppFilesPath(), Strings.text("")),
                                        it.gameDir
                                    ),
                                    it.versionDir
                                )
                            ).map { f ->
                                OfflinePackage.Entry(
                                    name = f.name,
                                    isDirectory = f.isDirectory,
                                    length = FileUtils.getLength(f),
                                    childCount = FileUtils.listFilesInDir(f, true).size
                                )
                            }
                        )
                    }
            }

            // setNewInstance takes a mutable list, so the mapped result is copied into an
            // ArrayList owned by the adapter.
            val l = ArrayList<OfflinePackage>()
            l.addAll(list)

            // This replaces the whole data set, so an empty table clears the list.
            adapter.setNewInstance(l)
        }
    }

    override fun initData() {
        refresh()
    }

    override fun initView() {
        binding.rvList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        // Returning false leaves the event unconsumed when the row is not an OfflinePackage.
        adapter.setOnItemLongClickListener { _, _, position ->
            val z = adapter.data[position] as? OfflinePackage ?: return@setOnItemLongClickListener false
            ConfirmDialog.Builder(this)
                .setConfirm(
                    Strings.text(""),
                    Strings.text("") + z.info.gameId + Strings.text("") + z.info.gameDir + Strings.text("")
                ) {
                    coroutineScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            GameBusinessDatabase.instance
                                .gameOfflinePackageDao
                                .delete(z.info)
                            // The deleted path stops at gameDir, one level above versionDir, so
                            // the whole game folder is removed, not only the listed version.
                            FileUtils.delete(
                                PathUtils.join(
                                    PathUtils.join(PathUtils.getInternalAppFilesPath(), Strings.text("")),
                                    z.info.gameDir
                                )
                            )
                        }

                        // This runs only after the IO block finishes, so the reload sees the row
                        // and the files already gone.
                        refresh()
                    }
                }.show()
            return@setOnItemLongClickListener true
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): WanGameBusinessListGameOfflinePackageBinding {
        // attachToParent is false because the page framework attaches the root view itself.
        return WanGameBusinessListGameOfflinePackageBinding.inflate(inflater, container, false)
    }
}
