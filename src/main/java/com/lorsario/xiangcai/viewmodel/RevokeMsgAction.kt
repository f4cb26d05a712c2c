/*
 * Sends the revoke through postMsgAction, then posts an empty string on the script_msg_send
 * channel and reloads the script's message list with the flag set to true.
 */
package com.lorsario.xiangcai.viewmodel

import com.jjaa.common.net.data.checkData
import com.lorsario.xiangcai.net.Api
import config.AppConfig
import bus.LiveBus as EventBus

/** 撤回消息（对应 ScriptTalkViewModel.postMsgRevoke）。 */
suspend fun ScriptTalkViewModel.revokeMsgAction(scriptId: String, id: String) {
    checkData(Api.postMsgAction(scriptId, id))
    EventBus.channel<String>(AppConfig.script_msg_send).post("")
    loadTalkMsgList(scriptId, true)
}
