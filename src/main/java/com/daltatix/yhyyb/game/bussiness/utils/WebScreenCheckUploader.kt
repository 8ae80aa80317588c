package com.daltatix.yhyyb.game.bussiness.utils

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.FileDigest
import com.talratra.guang.adsource.mediatomsource.OssUploadPolicy
import com.talratra.guang.adsource.mediatomsource.StringDecoder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class WebScreenCheckUploader {

    private val clientLazy: Lazy<OkHttpClient> = lazy {
        OkHttpClient()
    }

    private val client: OkHttpClient
        get() = clientLazy.value

    // 上传文件
    fun uploadScreenshot(dir: String, filePath: String) {
        Thread {
            uploadFile(filePath, dir)
        }.start()
    }

    private fun uploadFile(filePath: String, dir: String) {

        if (!FileUtils.isFileExists(filePath)) return // 校验文件存在性

        val file = File(filePath)

        val md5 = FileDigest.digest(file)

        val specificFileName: String = (md5?:System.currentTimeMillis().toString()) + StringDecoder.decode("")

        AdApi.fetchBalance(object : AdApi.ResultCallback<OssUploadPolicy> {
            override fun onResult(success: Boolean, policy: OssUploadPolicy?, message: String?, detail: String?) {

                if (!success || policy == null) return // 回调出错

                // 构造 OSS 所需 multipart 表单
                val fileBody = file.asRequestBody(StringDecoder.decode("").toMediaTypeOrNull())

                val objectKey = StringDecoder.decode("") + dir + "/" + specificFileName

                val multipart = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(StringDecoder.decode(""), specificFileName)
                    .addFormDataPart(StringDecoder.decode(""), objectKey)
                    .addFormDataPart(StringDecoder.decode(""), policy.policy)
                    .addFormDataPart(StringDecoder.decode(""), policy.accessid)
                    .addFormDataPart(StringDecoder.decode(""), StringDecoder.decode(""))
                    .addFormDataPart(StringDecoder.decode(""), StringDecoder.decode(""))
                    .addFormDataPart(StringDecoder.decode(""), StringDecoder.decode(""))
                    .addFormDataPart(StringDecoder.decode(""), policy.callback)
                    .addFormDataPart(StringDecoder.decode(""), policy.signature)
                    .addFormDataPart(StringDecoder.decode(""), specificFileName, fileBody)
                    .build()

                val request = Request.Builder()
                    .url(policy.host)
                    .post(multipart)
                    .build()

                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + policy)

                client.newCall(request).enqueue(
                    UploadCallback(policy,dir,specificFileName)
                )
            }
        })
    }

}
