/*
 * Returns the device JSON with gameAppId added; put changes that same object and returns it.
 */
package unnamed

import com.talratra.guang.adsource.mediatomsource.AppContext
import com.talratra.guang.adsource.mediatomsource.DeviceInfo
import org.json.JSONObject

/** 游戏业务请求的公共参数：设备与应用参数，加上本局游戏的 id（每次新建，调用方可再添加字段） */
object CommonParams {
    fun build(gameAppId: String): JSONObject =
        DeviceInfo.getDeviceJson(AppContext.getContext()).put("gameAppId", gameAppId)
}
