/*
 * Checks the device and process for root traces, duplicate or cloned installs and unusual storage
 * locations, and can send a summary as a tracked event. Most checks run a shell command or read a
 * file whose name comes from a decoded string. They turn failures into false, -1 or null instead
 * of throwing. reportEnvironment puts the results of isRooted, getMyUserId, getUserIdFromUid and a
 * DeviceHelper check into one JSON string. hasDuplicateFiles does nothing useful unless
 * readCodeVersion succeeds first. The only mutable shared state is the socket that tryAcquireLock
 * binds, and both isRooted and isInSuspiciousDir scan suspiciousPaths.
 */
package com.talratra.guang.adsource.mediatomsource

import android.content.Context
import android.net.LocalServerSocket
import android.os.Build
import android.os.Process
import android.os.UserHandle
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ShellUtils
import com.blankj.utilcode.util.StringUtils
import org.json.JSONObject
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.Locale

 object EnvironmentChecker2 {


    /**
     * Once tryAcquireLock succeeds, this keeps the bound socket for the rest of the process.
     * Nothing here closes it, so the name stays taken until the process ends.
     */
    @Volatile
    private var localSocket: LocalServerSocket? = null
    

    // 下面是系统功能和环境的检测方法
    val suspiciousPaths = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    /**
     * 读取代码版本
     */
    private fun readCodeVersion(): String? {
        return try {
            val shellResult = ShellUtils.execCmd(StringDecoder.decode(""), false)
            if (shellResult.result < 0) {
                return null
            }
            val msg = shellResult.successMsg
            if (msg.isNullOrEmpty()) {
                return null
            }

            val startStr = StringDecoder.decode("")
            // Both markers are searched for from index 0 without regard to case. The extracted
            // text starts four characters after the first marker's position and ends at the second
            // marker.
            val init = msg.indexOf(startStr, 0, false)
            val endStr = StringDecoder.decode("")
            val end = msg.indexOf(endStr, 0, false)

            if (init < 0) {
                return null
            }
            // An end of 0 is rejected along with -1. If end lies before init + 4, substring
            // throws, and the catch returns null.
            if (end <= 0) {
                return null
            }

            val subVersion = msg.substring(init + 4, end)
            val versionNum =
                subVersion.replace("\n", "").toIntOrNull()
                    ?: return null
            // The parsed number is offset by 10000 before formatting, so 10023 is formatted as 23.
            // Text that is still not an integer after newlines are removed returns null.
            String.format(Locale.getDefault(), StringDecoder.decode(""), versionNum - 10000)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * An exception anywhere in gathering or sending is swallowed, so the whole report is dropped.
     */
    fun reportEnvironment(context: Context) {
        try {
            val packageName = context.packageName
            val filesPath = context.filesDir.path
            val obbDirPath = StringDecoder.decode("") + packageName + StringDecoder.decode("")
            val mediaDirPath = StringDecoder.decode("") + packageName + StringDecoder.decode("")
            // This is true when the files directory equals either of the two paths built around
            // the package name.
            val isLocalPlugin = filesPath == obbDirPath || filesPath == mediaDirPath
            val isRooted = isRooted()
            val userId = getMyUserId()
            val androidPUserId = getUserIdFromUid()
            val androidId = DeviceHelper(context).checkDevice()
            val env = JSONObject()
            env.put(StringDecoder.decode(""),packageName)
            env.put(StringDecoder.decode(""), filesPath)
            env.put(StringDecoder.decode(""), isLocalPlugin)
            env.put(StringDecoder.decode(""), isRooted)
            env.put(StringDecoder.decode(""), userId)
            env.put(StringDecoder.decode(""), androidPUserId)
            env.put(StringDecoder.decode(""), androidId)
            val envStr = env.toString()
            EventTracker.newEvent(StringDecoder.decode("")).put(StringDecoder.decode(""), envStr)
                .send()
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + envStr)
        } catch (e: Exception) {
            // ignore Exception
        }
    }

    /**
     * 加锁
     * @return true,加锁失败，说明有其他实例占用了该名称
     *         false,加锁成功，或本实例已持有锁
     */
    fun tryAcquireLock(lockName: String): Boolean {
        // While this object holds a socket, the call returns false, so repeated calls are
        // harmless. Binding throws IOException when another process already holds the same
        // abstract socket name, and that case returns true.
        if (localSocket != null) {
            return false
        }
        return try {
            localSocket = LocalServerSocket(lockName)
            false
        } catch (e: IOException) {
            true
        }
    }

    fun hasDuplicateFiles():Boolean {
        // Without a code version there is nothing to match rows against, so this reports no
        // duplicates.
        val codeVersion = readCodeVersion() ?: return false
        if (codeVersion.isEmpty()) {
            return false
        }
        val shellResult = ShellUtils.execCmd(
            StringDecoder.decode(""), false
        )
        if (StringUtils.isEmpty(shellResult.successMsg)) {
            return false
        }

        val file_record = shellResult.successMsg
        val split_file_record = file_record.split("\n")
        if (split_file_record.isEmpty()) {
            return false
        }
        var file_record_num = 0;
        for (row in split_file_record) {
            if (row.contains(codeVersion)) {
                // The path is everything after the first space. With no space, or a space at index
                // 0, the whole row is used, so "x /a/b" gives "/a/b".
                var init = row.indexOf(" ", 0, false);
                if (init <= 0)
                    init = 0
                else
                    init++
                val apk_path = row.substring(init, row.length)
                val apk_Path = String.format(Locale.getDefault(), StringDecoder.decode(""), apk_path)
                if (FileUtils.isFileExists(apk_Path)) {
                    file_record_num++;
                }
            }
        }
        Log.d(StringDecoder.decode(""), "${shellResult.successMsg}")
        // 匹配行中实际存在的文件多于一个时返回 true
        return file_record_num > 1;
    }

    fun isRooted(): Boolean {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader(StringDecoder.decode("")))
            var line: String? = null
            // The file is read line by line, and the method returns true at the first line that
            // contains any entry of suspiciousPaths. A file that cannot be read counts as not
            // rooted.
            while (reader.readLine()?.also { line = it } != null) {
                for (path in suspiciousPaths) {
                    if (line!!.contains(path)) {
                        reader.close()
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // ignore Exception
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
                // ignore Exception.
            }
        }
        return false
    }

    fun hasCloneApp(context: Context): Boolean {
        return try {
            val myPackageName = context.packageName
            val packageInfos = context.packageManager.getInstalledPackages(0)
            var count = 0
            // This counts installed packages with exactly this app's name, and only more than one
            // match counts as a clone. A failing package query yields false.
            for (packageInfo in packageInfos) {
                val packageName = packageInfo.packageName
                if (myPackageName == packageName) count++
            }
            count > 1
        } catch (e: Exception) {
            // ignore Exception
            false
        }
    }

    fun isInSuspiciousDir(context: Context): Boolean {
        val filesPath = context.filesDir.path
        for (dir in suspiciousPaths) {
            // The files directory is compared case-insensitively, as a substring, against the same
            // list that isRooted scans.
            if (filesPath.contains(dir, true)) {
                return true
            }
        }
        return false
    }

    fun getMyUserId(): Int {
        var ret = -1
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                // This reflectively calls a static UserHandle method whose name comes from a
                // decoded string, on API 17 and above. Below API 17, on any exception, or for a
                // non-Int result, the method returns -1.
                val method = UserHandle::class.java.getDeclaredMethod(StringDecoder.decode(""))
                method.isAccessible = true
                val userId = method.invoke(null)
                if (userId is Int) {
                    ret = userId
                }
            } catch (e: Exception) {
                // ignore Exception.
            }
        }
        return ret
    }


    fun getUserIdFromUid(): Int {
        val uid = Process.myUid()
        // Android encodes a uid as userId * 100000 + appId, so integer division recovers the user,
        // for example uid 1010123 gives user 10.
        return uid / 100000
    }

}
