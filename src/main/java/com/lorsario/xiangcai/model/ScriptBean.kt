/*
 * A serializable script record that travels between screens as a route extra; isFollow reads and
 * writes follow.
 */
package com.lorsario.xiangcai.model

import java.io.Serializable

class ScriptBean : Serializable {
    var id: String? = null
    var uid: String? = null
    var name: String? = null
    var intro: String? = null
    var img_url: String? = null
    var msg_num: String? = null

    /** 1 when the user likes the script. */
    var follow: Int? = null

    /**
     * JvmName gives Java callers setIsFollow, which writes through to follow.
     */
    @set:JvmName("setIsFollow")
    var isFollow: Int?
        get() = follow
        set(value) { follow = value }
}
