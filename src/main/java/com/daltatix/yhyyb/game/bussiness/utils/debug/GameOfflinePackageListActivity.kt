/*
 * Shows the offline game packages stored by the app and lets a tester delete one. `refresh` reads
 * every package record from the database and lists the files in that package's version folder
 * under the app's internal files directory. It wraps each record and its file entries in a
 * `DirectoryListing` and hands the list to `OfflinePackageAdapter`. A confirmed long press deletes
 * the record and the game's folder, then runs `refresh` again so the list shows the result.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.daltatix.yhyyb.game.bussiness.db.GameBusinessDatabase
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessListGameOfflinePackageBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.talratra.guang.adsource.mediatomsource.DirectoryListing
import com.lxj.xpopup.XPopup
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameOfflinePackageListActivity : AbstractActivity<WanGameBusinessListGameOfflinePackageBinding>() {
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private val adapter = OfflinePackageAdapter()

    private fun refresh() {
        coroutineScope.launch(Dispatchers.Main) {
            // The database query and every directory walk run on the IO dispatcher; only the
            // result returns to the main thread, where the adapter is updated.
            val list = withContext(Dispatchers.IO) {
                val dao = GameBusinessDatabase.INSTANCE.gameOfflinePackageDao
                val packages = dao.getAll()
                // The folder is the internal files directory, then a fixed subfolder, then
                // `gameAppId`, then `thisVersionFolderName`; only the top-level entries of that
                // version folder become rows.
                packages.map { pkg ->
                    val packagePath =
                        PathUtils.join(
                            PathUtils.join(
                                PathUtils.join(PathUtils.getInternalAppFilesPath(), StringDecoder.decode("")),
                                pkg.gameAppId,
                            ),
                            pkg.thisVersionFolderName,
                        )
                    val files = FileUtils.listFilesInDir(packagePath)
                    DirectoryListing(
                        pkg,
                        files.map { file ->
                            val subFiles = FileUtils.listFilesInDir(file, true)
                            DirectoryListing.FileEntry(
                                file.name,
                                file.isDirectory,
                                FileUtils.getLength(file),
                                subFiles.size,
                            )
                        },
                    )
                }
            }
            // The results are copied into a new `ArrayList` because `setNewInstance` keeps the
            // list it is given as the adapter's mutable data.
            val dataList = ArrayList<DirectoryListing>()
            dataList.addAll(list)
            adapter.setNewInstance(dataList)
        }
    }

    override fun initData() {
        refresh()
    }

    override fun initView() {
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        // The handler returns true so that a handled long press is consumed; if the row is not a
        // `DirectoryListing`, it returns false and no dialog opens.
        adapter.setOnItemLongClickListener { _, _, position ->
            val data = adapter.data[position] as? DirectoryListing
            if (data == null) false
            else {
                XPopup.Builder(this)
                    .asConfirm(
                        StringDecoder.decode(""),
                        "${StringDecoder.decode("")}${data.source.gameAppName}${StringDecoder.decode("")}${data.source.gameAppId}${StringDecoder.decode("")}"
                    ) {
                        // The deletion runs on IO and `refresh` is called only after it finishes,
                        // so the new query cannot see the deleted record.
                        coroutineScope.launch(Dispatchers.Main) {
                            withContext(Dispatchers.IO) {
                                GameBusinessDatabase.INSTANCE.gameOfflinePackageDao.delete(data.source)
                                // This deletes the whole `gameAppId` folder, which removes every
                                // version folder of that game, not only `thisVersionFolderName`.
                                FileUtils.delete(PathUtils.join(PathUtils.join(PathUtils.getInternalAppFilesPath(), StringDecoder.decode("")), data.source.gameAppId))
                            }
                            refresh()
                        }
                    }.show()
                true
            }
        }
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WanGameBusinessListGameOfflinePackageBinding {
        return WanGameBusinessListGameOfflinePackageBinding.inflate(inflater, container, false)
    }
}
