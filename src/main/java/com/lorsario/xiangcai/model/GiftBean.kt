/*
 * A serializable gift record, so it can travel as a route extra.
 */
package com.lorsario.xiangcai.model

import java.io.Serializable

class GiftBean : Serializable {
    var id: String? = null
    var name: String? = null
    var scriptFinalIntimacy: Double? = null
}
