/*
 * Sends the script user setting to the server, broadcasts true on the script_user_info_refresh
 * channel, then posts the returned info to scriptUserInfoBean.
 */
package com.lorsario.xiangcai.viewmodel

import com.jjaa.common.net.data.checkData
import com.lorsario.xiangcai.model.ScriptUserInfoBean
import com.lorsario.xiangcai.net.Api
import config.AppConfig
import bus.LiveBus as EventBus

/** 更新用户人设信息（对应 ScriptTalkViewModel.saveScriptUserSetting）。 */
suspend fun ScriptTalkViewModel.persistScriptUserSetting(bean: ScriptUserInfoBean) {
    // If checkData throws, neither the event nor the new info is posted.
    val response = checkData(Api.updateScriptUserInfo(bean))
    // Listeners are notified before the new info is posted.
    EventBus.channel<Boolean>(AppConfig.script_user_info_refresh).post(true)
    scriptUserInfoBean.postValue(response.data)
}
