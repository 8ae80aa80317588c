package com.talratra.guang.adsource.mediatomsource

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils
import com.daltatix.yhyyb.game.bussiness.permission.PermissionAsKDialog

/**
 * Holds one global listener and permission list that Builder fills before request. Request drops
 * permissions that are already granted. If none remain it calls onGranted at once; otherwise it
 * keeps only the missing ones and shows PermissionAsKDialog. Because the state lives in
 * singletons, each setter call replaces the values for every caller.
 */
object PermissionManager {
  //成员变量
  var listener: PermissionListener? = null //权限申请回调
  var permissions: MutableList<String> = mutableListOf() //权限集合

  //监听回调
  interface PermissionListener {
    // By default onGranted forwards to onComplete, so an implementer who overrides only onComplete
    // still hears about success.
    fun onGranted() {       // 权限申请授权成功时回调
      onComplete()
    }
    fun onDenied() {}       // 权限申请授权失败时回调
    fun onComplete()        // 申请完成后回调的函数，区别于上边回调函数，通用的回调
  }
  //返回 Builder
  object Builder {
    fun setListener(listener: PermissionListener?): Builder {
      PermissionManager.listener = listener
      return this
    }
    fun setPermissions(permissions: List<String>): Builder {
      PermissionManager.permissions.apply {
        clear()
        addAll(permissions)
      }
      return this
    }
    fun request(activity: FragmentActivity) {
      val dPers = PermissionManager.permissions.filter { !PermissionUtils.isGranted(it) }  //取出未授权权限
      if (dPers.isEmpty()){
        PermissionManager.listener?.onGranted()
        return
      }
      // The shared list is narrowed to the missing permissions; for example, three requested with
      // one granted leaves two.
      PermissionManager.permissions = dPers.toMutableList()
      PermissionAsKDialog().show(activity)
    }
  }

}
