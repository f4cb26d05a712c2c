package com.lorsario.xiangcai.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.abs

/** The model badge ("L1".."L5"), draggable up and down within its parent; a tap is a click. */
class DragModelView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val levelColors = intArrayOf(0xFF5B8DEF.toInt(), 0xFF3FB37F.toInt(), 0xFFE3A33B.toInt(), 0xFFE0664A.toInt(), 0xFFB65BD8.toInt())
    private var downRawY = 0f
    private var startTranslation = 0f
    private var dragging = false

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }

    fun setModel(model: String) {
        text = model
        val level = model.removePrefix("L").toIntOrNull()
        setBackgroundColor(if (level != null && level in 1..levelColors.size) levelColors[level - 1] else Color.GRAY)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawY = event.rawY
                startTranslation = translationY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downRawY
                if (!dragging && abs(dy) > touchSlop) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) translationY = clamp(startTranslation + dy)
            }
            MotionEvent.ACTION_UP -> if (!dragging) performClick()
        }
        return true
    }

    private fun clamp(t: Float): Float {
        val p = parent as? View ?: return t
        val min = -top.toFloat()
        return t.coerceIn(min, maxOf(min, (p.height - bottom).toFloat()))
    }
}
