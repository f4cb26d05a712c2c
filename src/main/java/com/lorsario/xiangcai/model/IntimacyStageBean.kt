package com.lorsario.xiangcai.model

import android.os.SystemClock

/** The role contact: intimacy, and [remainTime] ms until the role gets in touch again. */
class IntimacyStageBean {
    var intimacy: Int? = null
    var remainTime: Long = 0

    @Transient
    var baseTime: Long = 0

    /** Stamps the moment the contact arrived, from which [remainTime] runs. */
    fun initBaseTime() {
        baseTime = SystemClock.elapsedRealtime()
    }
}
