/*
 * Reports to a toggle service whether GameProcessActivity is in the activity stack, and forwards
 * state changes to the game-process SDK.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessGameProcessSdk
import com.talratra.guang.adsource.mediatomsource.EventReporter
import com.talratra.guang.adsource.mediatomsource.IToggleService
import com.talratra.guang.adsource.mediatomsource.StringDecoder

class ProcessStateCallback : IToggleService.ToggleServiceStub() {
    override fun isEnabled() = ActivityUtils.isActivityExistsInStack(GameProcessActivity::class.java)

    /**
     * Logs an event, then passes only activityTimeCycle to updateProcess.
     */
    override fun setState(enable: Boolean, activityTimeCycle: Boolean) {
        EventReporter.reportEvent(StringDecoder.decode(""))
        GameBusinessGameProcessSdk
            .updateProcess(activityTimeCycle)
    }
}
