/*
 * Holds a nullable code and message; both are null until set.
 */
package com.lorsario.xiangcai.model

class OrdersInfoBean {
    var code: String? = null
    var msg: String? = null
}
