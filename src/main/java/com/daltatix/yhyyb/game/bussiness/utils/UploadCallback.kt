package com.daltatix.yhyyb.game.bussiness.utils

import android.util.Log
import com.talratra.guang.adsource.mediatomsource.OssUploadPolicy
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class UploadCallback(
    private val policy: OssUploadPolicy,
    private val dir:String,private val fileName:String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + policy.host + StringDecoder.decode("") + dir+"/"+fileName)
        } else {
            val bodyStr = response.body?.string()
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + bodyStr)
        }
    }
}
