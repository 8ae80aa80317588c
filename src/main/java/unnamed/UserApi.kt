/*
 * Both calls go through AdApi.request and turn its reply into this app's callback types. activate
 * sends the token, the secret key and the stored device id, then hands back the user info with
 * that same device id and key. fetchDataSource passes the reply's four fields straight through.
 */
package unnamed

import com.talratra.guang.adsource.mediatomsource.AdApi
import com.talratra.guang.adsource.mediatomsource.ResultCallback

/**
 * 用户接口：激活用户、取数据源。与其他接口一样经 AdApi（RequestBuilder2）发给服务端；
 * 应答的 data 节点（没有时取整个应答）按结果的类型解析，请求或解析失败都走失败分支。
 */
object UserApi {

    /** 用激活设备得到的令牌与密钥激活用户，应答为用户信息 */
    @JvmStatic
    fun activate(token: String?, secretKey: String?, callback: UserActivateCallback) {
        // The device id is read once here, so the callback reports exactly the value that was
        // sent.
        val deviceId = DeviceStore.getInstance().getDeviceId()
        val params = AdApi.params("token" to token, "secretKey" to secretKey, "deviceId" to deviceId)
        AdApi.request("activate", params, object : AdApi.ResultCallback<UserInfoDto> {
            override fun onResult(success: Boolean, data: UserInfoDto?, code: String?, msg: String?) {
                callback.onResult(success, data, deviceId, secretKey)
            }
        })
    }

    /** 取数据源：资源文件地址 */
    @JvmStatic
    fun fetchDataSource(callback: ResultCallback<DataSourceReturn>) {
        AdApi.request("fetchDataSource", AdApi.params(), object : AdApi.ResultCallback<DataSourceReturn> {
            override fun onResult(success: Boolean, data: DataSourceReturn?, code: String?, msg: String?) {
                callback.onResult(success, data, code, msg)
            }
        })
    }
}
