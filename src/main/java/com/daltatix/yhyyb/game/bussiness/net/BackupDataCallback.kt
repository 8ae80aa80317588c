package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import unnamed.eu2

class BackupDataCallback(
    private val jsonObject: JSONObject,
    private val callback: JsonCallback
) {

    /**
     * Each path calls back exactly once, with an empty object when the field is blank or either
     * nested object is missing.
     */
    fun execute() {
        val data = jsonObject.optString(eu2.a(""), eu2.a(""))
        val result = JSONObject()
        if (!data.isBlank()) {
            val dataJsonObject = JSONObject(data).optJSONObject(eu2.a(""))
            if (dataJsonObject != null) {
                val attrJsonObject = dataJsonObject.optJSONObject(eu2.a(""))
                callback.callback(attrJsonObject ?: result)
            } else {
                callback.callback(result)
            }
        } else {
            callback.callback(result)
        }
    }

}
