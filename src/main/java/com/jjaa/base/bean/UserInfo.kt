/*
 * Mutable holder of user fields, every one a nullable String starting null.
 */
package com.jjaa.base.bean

class UserInfo {
    var token: String? = null
    var nickname: String? = null
    var head_img: String? = null
    var coin: String? = null
    var modelCode: String? = null
    var modelName: String? = null
}
