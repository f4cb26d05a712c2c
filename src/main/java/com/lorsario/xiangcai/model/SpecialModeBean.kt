package com.lorsario.xiangcai.model

/**
 * The special (night) mode: [status] 1 open to enter, 2 running with [inviteRemainingTime]
 * seconds left, anything else closed. [phoneTimber] is the device time when it arrived.
 */
class SpecialModeBean {
    var status: Int = 0
    var inviteRemainingTime: Long = 0
    var phoneTimber: Long = 0
    var packages: List<Package>? = null

    class Package {
        var id: String? = null
        var name: String? = null
    }
}
