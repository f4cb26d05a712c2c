package com.lorsario.xiangcai.model

/**
 * One exchange of the chat: the user's [msg] and the role's [reply]. A message added locally has
 * type "msg" and no reply until the server answers.
 */
class ChatMessage(
    var type: String? = null,
    var msg: String? = null,
    var reply: String? = null
) {
    var id: String? = null
    var user_coin: Double? = null
    var intimacy: Int? = null
    var showTip: Boolean? = null
}
