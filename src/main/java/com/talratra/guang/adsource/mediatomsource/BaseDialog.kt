package com.talratra.guang.adsource.mediatomsource

import android.app.Dialog
import android.content.Context

/** 游戏容器里的普通对话框基类 */
open class BaseDialog(context: Context) : Dialog(context)
