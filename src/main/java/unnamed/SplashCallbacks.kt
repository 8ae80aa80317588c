package unnamed

/** SceneSdk.init 的结果 */
interface InitCallback {
    fun onSuccess()

    fun onFailure(code: Int)
}

/** SceneSdk.checkAppUnusable 的结果：可用时 [onUsable]，否则 [onResult]（true 表示不可用） */
interface UsableCheckCallback {
    fun onUsable()

    fun onResult(unusable: Boolean)
}

/** SceneSdk.deviceActivate 的结果 */
interface DeviceActivateCallback {
    fun onActivated(initAppReturn: InitAppReturn)
}

/** UserApi.activate 的结果：是否成功、用户信息、设备 id 与密钥 */
fun interface UserActivateCallback {
    fun onResult(success: Boolean, userInfo: UserInfoDto?, deviceId: String?, secretKey: String?)
}
