/*
 * Forwards each method one-to-one to a TalkMsgAdapter method under another name. clearReplay marks
 * the waiting message as failed rather than clearing anything, and refreshHistory rebinds row 0.
 */
package com.lorsario.xiangcai.view.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.lorsario.xiangcai.model.ChatMessage
import com.lorsario.xiangcai.model.ScriptUserInfoBean
import kotlinx.coroutines.CoroutineScope

/** The chat adapter under the member chat's names. */
class TalkMsgMemberAdapter(context: Context, scope: CoroutineScope) : TalkMsgAdapter(context, scope) {
    fun canOperate(isLoading: Boolean) = canSendMsg(isLoading)
    fun stopLoading() = stopTyping()
    fun clearReplay() = showSendFailed()
    fun showMsgReplay(recyclerView: RecyclerView, bean: ChatMessage?) = appendReply(recyclerView, bean)
    fun bindUserInfo(bean: ScriptUserInfoBean?) = setScriptUserInfo(bean)
    fun refreshHistory() = onHistoryInserted()
}
