/*
 * Sends HTTP requests for a game to a backend and returns each reply to the caller as a new
 * JSONObject holding the response code, message and body, delivered on the main dispatcher. Most
 * public methods build a request body, either from a caller-supplied descriptor, from fixed
 * fields, or as an event batch, and pass it to postLuwanRequest. That method resolves a relative
 * path against the lazily chosen business domain through joinUrl; postRequest resolves against
 * ApiConfig.getBaseUrl() instead. queryAndBind chains requests: postValue runs first, then
 * postPair or postWithInfo depending on a status in the parsed reply, and a nested callback class
 * copies the final status into the caller's result. The event senders pass no callback, so their
 * replies are dropped.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import com.relax.game.utils.net.GameNetSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.talratra.guang.adsource.mediatomsource.AdCallback as JsonCallback
import com.talratra.guang.adsource.mediatomsource.AesCipher
import com.talratra.guang.adsource.mediatomsource.AppContext
import unnamed.ApiConfig
import unnamed.CommonParams
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class LuWanRequestNetData(gameAppId: String, dataKey: String) {
    private val dataKey = dataKey
    private val appId = gameAppId
    /**
     * The domain is decoded once, on first use, from the value of
     * AppContext.isAlternateEnvironment() at that moment. A later change of environment does not
     * alter the cached value for this instance.
     */
    private val businessDomain by lazy {
        val api = StringDecoder.decode(if (AppContext.isAlternateEnvironment()) "" else "")
        api
    }

    /**
     * One scope is shared by every request callback. Each launch names Dispatchers.Main, so
     * Default is only the scope's base context and is never where callbacks run.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * onError and onResponse build the same three-field object, so a caller tells failure from
     * success only by the code field. A null dataCallback means the reply is built and then
     * discarded.
     */
    private fun postLuwanRequest(
        postUri: String,
        requestData: JSONObject,
        dataCallback: JsonCallback?
    ) {
        val headerJson = CommonParams.build(appId)
        val bassDomanName = businessDomain
        // A postUri that starts with the decoded prefix is used unchanged as a complete address.
        // Any other postUri is appended to the business domain by joinUrl.
        val finalPostUri =
            if (postUri.startsWith(StringDecoder.decode("")))
                postUri
            else
                joinUrl(bassDomanName, postUri)

        GameNetSdk.post(
            finalPostUri,
            requestData,
            headerJson,
            object : GameNetSdk.Callback {
                override fun onError(response: GameNetSdk.Response) {
                    // Relaunching on Main means dataCallback runs on the main thread, whatever
                    // thread GameNetSdk reports from.
                    scope.launch(Dispatchers.Main) {
                        val ljson = JSONObject()
                        ljson.put(StringDecoder.decode(""), response.code())
                        ljson.put(StringDecoder.decode(""), response.message())
                        ljson.put(StringDecoder.decode(""), response.body())
                        dataCallback?.callback(ljson)
                    }
                }

                override fun onResponse(response: GameNetSdk.Response) {
                    scope.launch(Dispatchers.Main) {
                        val ljson = JSONObject()
                        ljson.put(StringDecoder.decode(""), response.code())
                        ljson.put(StringDecoder.decode(""), response.message())
                        ljson.put(StringDecoder.decode(""), response.body())
                        dataCallback?.callback(ljson)
                    }
                }
            }
        )
    }

    /**
     * postInternal and postInternalAlt differ only in the decoded path they post to. Both default
     * to no callback, which is how the event senders below use them.
     */
    private fun postInternal(
        requestData: JSONObject,
        dataCallback: JsonCallback? = null
    ) {
        val postUri = StringDecoder.decode("")
        postLuwanRequest(postUri, requestData, dataCallback)
    }

    private fun postInternalAlt(
        requestData: JSONObject,
        dataCallback: JsonCallback? = null
    ) {
        val postUri = StringDecoder.decode("")
        postLuwanRequest(postUri, requestData, dataCallback)
    }

    /**
     * The descriptor supplies the path and the query parameters. A missing path becomes
     * optString's empty string and is still joined to the domain. Missing parameters become an
     * empty object, so GameNetSdk.get never receives null.
     */
    fun getLuwanRequest(
        jsonObject: JSONObject,
        dataCallback: JsonCallback
    ) {
        var postUri = jsonObject.optString(StringDecoder.decode(""))
        val paramsJson = jsonObject.optJSONObject(StringDecoder.decode("")) ?: JSONObject()
        val headerJson = CommonParams.build(appId)
        val bassDomanName = businessDomain
        val finalPostUri =
            if (postUri.startsWith(StringDecoder.decode("")))
                postUri
            else
                joinUrl(bassDomanName, postUri)
        GameNetSdk.get(
            finalPostUri,
            paramsJson,
            headerJson,
            object : GameNetSdk.Callback {
                override fun onError(response: GameNetSdk.Response) {
                    scope.launch(Dispatchers.Main) {
                        val ljson = JSONObject()
                        ljson.put(StringDecoder.decode(""), response.code())
                        ljson.put(StringDecoder.decode(""), response.message())
                        ljson.put(StringDecoder.decode(""), response.body())
                        dataCallback.callback(ljson)
                    }
                }

                override fun onResponse(response: GameNetSdk.Response) {
                    scope.launch(Dispatchers.Main) {
                        val ljson = JSONObject()
                        ljson.put(StringDecoder.decode(""), response.code())
                        ljson.put(StringDecoder.decode(""), response.message())
                        ljson.put(StringDecoder.decode(""), response.body())
                        dataCallback.callback(ljson)
                    }
                }
            }
        )
    }

    /**
     * Posts an empty JSON body to a fixed decoded path. sendEmptyCallback below follows the same
     * steps with its own decoded path argument.
     */
    fun sendEmpty(
        dataCallback: JsonCallback? = null
    ) {
        val ljson = JSONObject()
        postLuwanRequest(StringDecoder.decode(""), ljson, dataCallback)
    }

    fun sendEmptyCallback(
        dataCallback: JsonCallback? = null
    ) {
        val ljson = JSONObject()
        postLuwanRequest(StringDecoder.decode(""), ljson, dataCallback)
    }


    /**
     * Unlike the other request builders, this one takes its base address from
     * ApiConfig.getBaseUrl() rather than businessDomain. It also sends no separate body.
     */
    fun postRequest(
        jsonObject: JSONObject,
        dataCallback: JsonCallback
    ) {
        val postUri = jsonObject.optString(StringDecoder.decode(""))
        val paramsJson = jsonObject.optJSONObject(StringDecoder.decode(""))
        val headerJson = CommonParams.build(appId)

        // The request parameters are merged into the header object and sent together.
        if (paramsJson != null) {
            val iterator = paramsJson.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val value = paramsJson.get(key)
                // put overwrites, so a parameter whose key matches a common header field replaces
                // that header value. For example, params {a: 2} merged into headers {a: 1} sends a
                // = 2.
                headerJson.put(key, value)
            }
        }
        val bassDomanName = ApiConfig.getBaseUrl()
        val finalPostUri =
            if (postUri.startsWith(StringDecoder.decode("")))
                postUri
            else
                joinUrl(bassDomanName, postUri)

        // postParams receives only the merged header-and-parameter object built above.
        GameNetSdk.postParams(
            finalPostUri,
            headerJson,
            object : GameNetSdk.Callback {
                override fun onError(response: GameNetSdk.Response) {
                    scope.launch(Dispatchers.Main) {
                        val ljson = JSONObject()
                        ljson.put(StringDecoder.decode(""), response.code())
                        ljson.put(StringDecoder.decode(""), response.message())
                        ljson.put(StringDecoder.decode(""), response.body())
                        dataCallback.callback(ljson)
                    }
                }

                override fun onResponse(response: GameNetSdk.Response) {
                    scope.launch(Dispatchers.Main) {
                        val ljson = JSONObject()
                        ljson.put(StringDecoder.decode(""), response.code())
                        ljson.put(StringDecoder.decode(""), response.message())
                        ljson.put(StringDecoder.decode(""), response.body())
                        dataCallback.callback(ljson)
                    }
                }
            }
        )
    }

    /**
     * The steps match getLuwanRequest but use POST. A null params object is replaced by an empty
     * one at the call, not when it is read.
     */
    fun postJson(
        dict: JSONObject,
        dataCallback: JsonCallback
    ) {

        var postUri = dict.optString(StringDecoder.decode(""))
        val paramsJson = dict.optJSONObject(StringDecoder.decode(""))
        val headerJson = CommonParams.build(appId)
        val bassDomanName = businessDomain
        val finalPostUri =
            if (postUri.startsWith(StringDecoder.decode("")))
                postUri
            else
                joinUrl(bassDomanName, postUri)

        GameNetSdk.post(
            finalPostUri,
            paramsJson ?: JSONObject(),
            headerJson,
            object : GameNetSdk.Callback {
                override fun onError(response: GameNetSdk.Response) {
                    scope.launch(Dispatchers.Main) {
                        val ljson = JSONObject()
                        ljson.put(StringDecoder.decode(""), response.code())
                        ljson.put(StringDecoder.decode(""), response.message())
                        ljson.put(StringDecoder.decode(""), response.body())
                        dataCallback.callback(ljson)
                    }
                }

                override fun onResponse(response: GameNetSdk.Response) {
                    scope.launch(Dispatchers.Main) {
                        val ljson = JSONObject()
                        ljson.put(StringDecoder.decode(""), response.code())
                        ljson.put(StringDecoder.decode(""), response.message())
                        ljson.put(StringDecoder.decode(""), response.body())
                        dataCallback.callback(ljson)
                    }
                }
            }
        )

    }

    /**
     * The object json starts with a 0 flag plus boundCode and channelType, and it is the object
     * finally handed to dataCallback. Each branch below forwards it once, with a status added only
     * when a later reply parses. channelId is the token sent to postValue and later the board code
     * sent to postPair. advToken is used only as postWithInfo's boundCode.
     */
    fun queryAndBind(
        advToken: String,
        boundCode: String,
        channelId: String,
        channelType: String,
        dataCallback: JsonCallback
    ) {
        val json = JSONObject()
        json.put(StringDecoder.decode(""), 0)
        json.put(StringDecoder.decode(""), boundCode)
        json.put(StringDecoder.decode(""), channelType)
        postValue(channelId, object : JsonCallback {
            override fun callback(value: JSONObject) {
                val respStr = value.optString(StringDecoder.decode(""))

                if (respStr != null && !respStr.isBlank()) {
                    // A body that is not valid JSON gives null here and falls through to returning
                    // json unchanged.
                    val root = try { JSONObject(respStr) } catch (e: JSONException) { null }
                    val resultObj = root?.optJSONObject(StringDecoder.decode(""))
                    if (resultObj != null) {
                        val status = resultObj.optInt(StringDecoder.decode(""), 0)

                        // An existing record is looked up further, otherwise a new one is submitted.
                        if (status == 1) {
                            // Only the first element of the returned array is read, and its
                            // decoded field becomes the code for postPair.
                            val atCode = resultObj.optJSONArray(StringDecoder.decode("")).getJSONObject(0).optString(StringDecoder.decode(""))
                            postPair(atCode = atCode, boardCode = channelId, CodeCopyCallback(json, dataCallback))
                        } else {
                            // The parameters are passed in a different order than queryAndBind
                            // received them: channelType becomes BoundAdv, boundCode becomes
                            // boardAdv and channelId becomes boardUnion.
                            postWithInfo(
                                BoundAdv = channelType,
                                boardAdv = boundCode,
                                boardUnion = channelId,
                                boundCode = advToken,
                                CodeCopyFallbackCallback(json, dataCallback)
                            )
                        }
                    } else {
                        dataCallback.callback(json)
                    }
                } else {
                    dataCallback.callback(json)
                }
            }
        })
    }


    /**
     * Parses the reply body and, when a result object is present, writes its status into
     * outputJson. outputJson is forwarded to outer in every case, so the caller still receives the
     * initial fields when parsing fails. Example: a body whose result has status 2 adds that key
     * with the value 2; a blank body passes outputJson on as it was.
     */
    class CodeCopyCallback(
        private val outputJson: JSONObject,
        private val outer: JsonCallback
    ) : JsonCallback {
        override fun callback(value: JSONObject) {
            val resultString = value.optString(StringDecoder.decode(""))

            if (resultString != null && !resultString.isBlank()) {
                val resultObj = (try { JSONObject(resultString) } catch (e: JSONException) { null })?.optJSONObject(StringDecoder.decode(""))
                if (resultObj != null) {
                    val status = resultObj.optInt(StringDecoder.decode(""), 0)
                    outputJson.put(StringDecoder.decode("") ,status)
                }
            }
            outer.callback(outputJson)
        }
    }

    /**
     * Uses the same parse-and-copy logic as CodeCopyCallback. It mutates the same json object that
     * queryAndBind created, so the status lands in the caller's result.
     */
    class CodeCopyFallbackCallback(private val outputJson: JSONObject, private val outer: JsonCallback) : JsonCallback {

        override fun callback(jsonObject: JSONObject) {

            val resultData = jsonObject.optString(StringDecoder.decode(""))
            if (resultData != null && !resultData.isBlank()) {
                val resultObject = (try { JSONObject(resultData) } catch (e: JSONException) { null })?.optJSONObject(StringDecoder.decode(""))
                if (resultObject != null) {
                    val status = resultObject.optInt(StringDecoder.decode(""), 0)
                    outputJson.put(StringDecoder.decode("") ,status)
                }
            }
            outer.callback(outputJson)
        }
    }

    private fun joinUrl(base: String, path: String): String {
        // A path that already starts with the decoded separator is appended directly. Otherwise
        // the literal in the else branch is placed between base and path.
        return if (path.startsWith(StringDecoder.decode(""))) {
            base + path
        } else {
            base + "" + path
        }
    }

    /**
     * Wraps the single token under one decoded key and posts it through the shared request path.
     */
    fun postValue(
        rtokenValue: String,
        dataCallback: JsonCallback
    ) {
        val json = JSONObject()
        json.put(StringDecoder.decode("") ,rtokenValue)
        postLuwanRequest(StringDecoder.decode("") ,json ,dataCallback)
    }

    fun postPair(
        atCode: String,
        boardCode: String,
        dataCallback: JsonCallback
    ) {
        val json = JSONObject()
        json.put(StringDecoder.decode("") ,atCode)
        json.put(StringDecoder.decode("") ,boardCode)
        postLuwanRequest(StringDecoder.decode("") ,json ,dataCallback)
    }

    /**
     * Sets the leading flag to 1, where queryAndBind's result object starts with 0. It then adds
     * the four identifiers under their own decoded keys.
     */
    fun postWithInfo(
        BoundAdv: String,
        boardAdv: String,
        boardUnion: String,
        boundCode: String,
        dataCallback: JsonCallback
    ) {

        val json = JSONObject()
        json.put(StringDecoder.decode("") ,1)
        json.put(StringDecoder.decode("") ,BoundAdv)
        json.put(StringDecoder.decode("") ,boardAdv)
        json.put(StringDecoder.decode("") ,boardUnion)
        json.put(StringDecoder.decode("") ,boundCode)
        postLuwanRequest(StringDecoder.decode("") , json, dataCallback)
    }

    /**
     * Builds a one-item array holding the tag, the data and the current epoch milliseconds, wraps
     * the array in an outer object and posts it with no callback. Any reply is therefore dropped.
     */
    fun sendTimestamped( popTag: String ,eventData: JSONObject) {
        val eventItem = JSONObject()
        eventItem.put(StringDecoder.decode("") ,popTag)
        eventItem.put(StringDecoder.decode("") ,eventData)
        eventItem.put(StringDecoder.decode("") ,System.currentTimeMillis())
        val eventArray = JSONArray()
        eventArray.put(eventItem)
        val uploadEvent= JSONObject()
        uploadEvent.put(StringDecoder.decode("") ,eventArray)

        postInternalAlt(uploadEvent)
    }

    fun sendWrapped(realData: JSONObject) {
        // A false flag is added first, then all fields of the given data are copied over.
        val dataObj = JSONObject()
        dataObj.put(StringDecoder.decode("") , false)
        // The copy runs after the flag is written, so a key in realData with the flag's name
        // replaces false with its own value.
        for (key in realData.keys()) {
            dataObj.put(key, realData.get(key))
        }
        // Every wrapped event is sent under the same fixed decoded tag.
        sendTimestamped(StringDecoder.decode("") ,dataObj)
    }

    /**
     * Serialises the tag and data to a string, encrypts it with AesCipher, and posts a
     * single-field object holding only the ciphertext. The post goes through postInternal with no
     * callback.
     */
    fun sendEncrypted(popTag: String ,eventData: JSONObject) {
        val dataEvent = JSONObject()
        dataEvent.put(StringDecoder.decode("") ,popTag)
        dataEvent.put(StringDecoder.decode("") ,eventData)
        val data = dataEvent.toString()
        // The data key serves as both the key and the IV.
        val encryptKey = dataKey
        val iv = dataKey
        val encrypted = AesCipher.getInstance().encrypt(data, StringDecoder.decode(""), encryptKey, iv)
        val responseByText = JSONObject().apply {
            put(StringDecoder.decode("") ,encrypted)
        }
        postInternal(responseByText)
    }
}
