package com.lorsario.xiangcai.model

import java.io.Serializable

/** The user's own setting for one role: how the user appears in that chat, and its background. */
class ScriptUserInfoBean : Serializable {
    var role_id: String? = null
    var nickname: String? = null
    var head_img: String? = null
    var userBg: String? = null
}
