/*
 * Sends the message action to the server, then posts the caller's lastBean to rebuildBean;
 * lastBean may be null.
 */
package com.lorsario.xiangcai.viewmodel

import com.jjaa.common.net.data.checkData
import com.lorsario.xiangcai.model.ChatMessage
import com.lorsario.xiangcai.net.Api

/** 重建消息操作（对应 ScriptTalkViewModel.postMsgRebuild）。 */
suspend fun ScriptTalkViewModel.rebuildMsgAction(
    scriptId: String,
    id: String,
    lastBean: ChatMessage?
) {
    checkData(Api.postMsgAction(scriptId, id))
    rebuildBean.postValue(lastBean)
}
