package unnamed

import com.google.gson.Gson
import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.DeviceInfo
import com.talratra.guang.adsource.mediatomsource.MediaToMSourceConstants
import com.talratra.guang.adsource.mediatomsource.RequestBuilder2
import com.talratra.guang.adsource.mediatomsource.ResultCallback
import org.json.JSONObject

/**
 * 用户接口：激活用户、取数据源。与其他接口一样经 RequestBuilder2 发给服务端；
 * 应答的 data 节点（没有时取整个应答）按结果的类型解析，请求或解析失败都走失败分支。
 */
object UserApi {

    private val gson = Gson()

    /** 用激活设备得到的令牌与密钥激活用户，应答为用户信息 */
    @JvmStatic
    fun activate(token: String?, secretKey: String?, callback: UserActivateCallback) {
        val deviceId = DeviceStore.getInstance().getDeviceId()
        val params = JSONObject().put("token", token).put("secretKey", secretKey).put("deviceId", deviceId)
        request("activate", params, UserInfoDto::class.java) { success, userInfo, _ ->
            callback.onResult(success, userInfo, deviceId, secretKey)
        }
    }

    /** 取数据源：资源文件地址 */
    @JvmStatic
    fun fetchDataSource(callback: ResultCallback<DataSourceReturn>) {
        request("fetchDataSource", JSONObject(), DataSourceReturn::class.java) { success, data, msg ->
            callback.onResult(success, data, "", msg)
        }
    }

    private fun <T> request(path: String, params: JSONObject, type: Class<T>, onResult: (Boolean, T?, String?) -> Unit) {
        RequestBuilder2.create(AppContext.getContext())
            .url(DeviceInfo.buildUrl(MediaToMSourceConstants.getKeyPrefix(), "", path))
            .method(RequestBuilder2.Method.POST)
            .params(params)
            .onSuccess { response ->
                val node = response.opt("data")?.takeIf { it != JSONObject.NULL } ?: response
                val data = try {
                    gson.fromJson(node.toString(), type)
                } catch (e: Exception) {
                    onResult(false, null, e.message)
                    return@onSuccess
                }
                onResult(data != null, data, "")
            }
            .onError { error -> onResult(false, null, error?.message) }
            .build()
            .enqueue()
    }
}
