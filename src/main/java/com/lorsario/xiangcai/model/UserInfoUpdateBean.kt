/*
 * The request body for updating the user: nickname and head image, both nullable.
 */
package com.lorsario.xiangcai.model

class UserInfoUpdateBean {
    var nickname: String? = null
    var head_img: String? = null
}
