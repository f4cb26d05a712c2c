package com.lorsario.xiangcai.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout

/** The special mode's countdown chip: a running colour that blinks each second, or the idle look. */
class CountDownView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        stop()
    }

    fun updateDisplay(seconds: Int) {
        setBackgroundColor(Color.parseColor("#CCD6455D"))
        alpha = if (seconds % 2 == 0) 1f else 0.6f
    }

    fun stop() {
        setBackgroundColor(Color.parseColor("#99303036"))
        alpha = 1f
    }
}
