package com.lorsario.xiangcai.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** A title bar with a "更多" button at its right end. */
class TitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val rightView = TextView(context).apply {
        text = "更多"
        textSize = 14f
        setTextColor(Color.WHITE)
        setShadowLayer(2f, 0f, 1f, Color.argb(160, 0, 0, 0))
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
    }

    init {
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setRightClick(listener: View.OnClickListener) {
        rightView.setOnClickListener(listener)
    }
}
