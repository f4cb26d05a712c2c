/*
 * Suspends for the stage's remainTime in milliseconds, then refreshes the role countdown for the
 * script. A remaining time of zero or less does nothing.
 */
package com.lorsario.xiangcai.viewmodel

import com.lorsario.xiangcai.model.IntimacyStageBean
import kotlinx.coroutines.delay

/** 启动角色联系倒计时（对应 ScriptTalkViewModel.startRoleContactCountDown）。 */
suspend fun ScriptTalkViewModel.runRoleContactCountDown(bean: IntimacyStageBean, scriptId: String) {
    val remainTime = bean.remainTime
    if (remainTime > 0) {
        delay(remainTime)
        refreshRoleCountdown(scriptId, true)
    }
}
