package unnamed

import com.talratra.guang.adsource.mediatomsource.ResultCallback

/**
 * 用户接口：激活用户、取数据源。树中没有对应的服务端接口，结果来自本地保存的数据
 * （[AppConfig] 中的用户信息与资源地址）。
 */
object UserApi {

    @JvmStatic
    fun activate(token: String?, secretKey: String?, callback: UserActivateCallback) {
        val userInfo = AppConfig.getInstance().getUserInfo() ?: UserInfoDto()
        callback.onResult(true, userInfo, DeviceStore.getInstance().getDeviceId(), secretKey)
    }

    @JvmStatic
    fun fetchDataSource(callback: ResultCallback<DataSourceReturn>) {
        callback.onResult(true, DataSourceReturn(AppConfig.getInstance().getFileUrls()), "", "")
    }
}
