package com.lorsario.xiangcai.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The intimacy chip ("亲密度 N · Lv L", item 0) and the gift button (item 1), side by side. */
class IntimacyShowView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val tvIntimacy = item(0, "#FFFFB3C7")
    private val tvGift = item(1, "#FFFFD27A").apply { text = "礼物" }
    private var shownLevel = 0
    private var itemClick: ((Int) -> Unit)? = null
    private var pagSkipListener: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        addView(tvIntimacy)
        addView(tvGift, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = (8 * resources.displayMetrics.density).toInt()
        })
        show(0)
    }

    fun initIntimacy(value: Int) = show(value)

    fun setIntimacy(value: Int) {
        val before = shownLevel
        show(value)
        if (shownLevel > before) pagSkipListener?.invoke()
    }

    fun setOnItemClick(listener: (Int) -> Unit) {
        itemClick = listener
    }

    fun setOnPagSkipListener(listener: () -> Unit) {
        pagSkipListener = listener
    }

    private fun show(value: Int) {
        shownLevel = value.coerceAtLeast(0) / 100 + 1
        tvIntimacy.text = "亲密度 $value · Lv $shownLevel"
    }

    private fun item(index: Int, color: String) = TextView(context).apply {
        textSize = 12f
        setTextColor(Color.parseColor(color))
        setBackgroundColor(Color.argb(102, 0, 0, 0))
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        setOnClickListener { itemClick?.invoke(index) }
    }
}
