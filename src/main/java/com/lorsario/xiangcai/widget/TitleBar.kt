package com.lorsario.xiangcai.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorsario.xiangcai.R

/** A title bar with a "菜单" button, which opens the drawer, at its right end. */
class TitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val rightView = TextView(context).apply {
        text = "菜单"
        textSize = 14f
        setTextColor(ContextCompat.getColor(context, R.color.accent))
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
