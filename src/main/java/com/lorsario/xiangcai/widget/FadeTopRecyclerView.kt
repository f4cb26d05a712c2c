package com.lorsario.xiangcai.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorsario.xiangcai.exts.scrollToBottom

/** The chat list: only its top edge fades, and it keeps the last message in sight while the input is pushed up. */
class FadeTopRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var inputPushed: Boolean = false
        private set
    private var gestureListener: (() -> Unit)? = null
    private var halfScreen = false

    init {
        isVerticalFadingEdgeEnabled = true
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_DRAGGING) gestureListener?.invoke()
            }
        })
    }

    override fun getBottomFadingEdgeStrength(): Float = 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyTopPadding()
    }

    fun setInputPushed(pushed: Boolean, immediate: Boolean = false) {
        inputPushed = pushed
        if (pushed) if (immediate) scrollToBottom() else post { scrollToBottom() }
    }

    fun setOnGestureStarted(listener: () -> Unit) {
        gestureListener = listener
    }

    fun addFooterView(layoutId: Int): View? {
        val holder = adapter as? FooterHolder ?: return null
        return LayoutInflater.from(context).inflate(layoutId, this, false).also { holder.setFooterView(it) }
    }

    fun setHalfScreenModeEnabled(enabled: Boolean) {
        halfScreen = enabled
        clipToPadding = !enabled
        applyTopPadding()
    }

    fun onKeyboardShow() = setInputPushed(true)

    fun onKeyboardHide() = setInputPushed(false)

    fun onInputRestore() {
        setInputPushed(false)
        scrollToBottom()
    }

    private fun applyTopPadding() {
        val top = if (halfScreen) height / 2 else 0
        if (paddingTop != top) setPadding(paddingLeft, top, paddingRight, paddingBottom)
    }
}
