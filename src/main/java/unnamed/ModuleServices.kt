/*
 * Maps each interface class to one implementation in a concurrent map: register overwrites any
 * earlier entry for that class, and get returns it cast back or null. The object's init registers
 * a default AgreementService that forwards to AppNavigator, so a later register of
 * AgreementService replaces it.
 */
package unnamed

import android.app.Activity
import com.talratra.guang.adsource.mediatomsource.AppNavigator
import java.util.concurrent.ConcurrentHashMap

/** 用户协议与隐私政策页 */
interface AgreementService {
    fun openUserAgreement(activity: Activity)

    fun openPrivacyPolicy(activity: Activity)
}

/** 模块服务表：按接口取实现，没有注册时为 null；协议页默认由 [AppNavigator] 打开 */
object ModuleServices {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    init {
        register(AgreementService::class.java, object : AgreementService {
            override fun openUserAgreement(activity: Activity) {
                AppNavigator.openUserAgreement(activity)
            }

            override fun openPrivacyPolicy(activity: Activity) {
                AppNavigator.openPrivacyPolicy(activity)
            }
        })
    }

    @JvmStatic
    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    @JvmStatic
    fun <T : Any> get(type: Class<T>): T? {
        // The cast holds because register ties each key class to a value of that same type.
        @Suppress("UNCHECKED_CAST")
        return services[type] as T?
    }
}
