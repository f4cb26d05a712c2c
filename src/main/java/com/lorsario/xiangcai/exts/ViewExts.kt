package com.lorsario.xiangcai.exts

import android.graphics.Matrix
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorsario.xiangcai.R
import com.lorsario.xiangcai.widget.FadeTopRecyclerView
import kotlin.math.max

private fun EditText.onTextChanged(action: (String) -> Unit) {
    action(text.toString())
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = action(s.toString())
    })
}

/** The send button looks active only while there is text to send. */
fun EditText.bindSendEnable(send: View) = onTextChanged { send.isActivated = it.isNotBlank() }

/** With text the send button shows, without it the voice button. */
fun EditText.bindInput(send: View, voice: View) = onTextChanged {
    send.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
    voice.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
}

fun View.fadeIn(duration: Long = 250L) {
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration)
}

fun View.fadeOut(duration: Long = 250L) {
    animate().cancel()
    animate().alpha(0f).setDuration(duration).withEndAction { visibility = View.GONE }
}

fun RecyclerView.scrollToBottom() {
    val count = adapter?.itemCount ?: 0
    if (count > 0) scrollToPosition(count - 1)
}

/** The list back in place after the input closed, with its last item in sight. */
fun FadeTopRecyclerView.restoreLayout() = onInputRestore()

/** Scales the image to cover the view, keeping its top edge: tall backgrounds lose their bottom. */
fun ImageView.setTopCropMatrix() {
    val image = drawable ?: return
    if (width == 0 || height == 0 || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) return
    val scale = max(width / image.intrinsicWidth.toFloat(), height / image.intrinsicHeight.toFloat())
    scaleType = ImageView.ScaleType.MATRIX
    imageMatrix = Matrix().apply {
        setScale(scale, scale)
        postTranslate((width - image.intrinsicWidth * scale) / 2, 0f)
    }
}

/** Keeps the top crop whenever the view's size changes. */
fun ImageView.setupAutoTopCrop() {
    if (getTag(R.id.auto_top_crop) == null) {
        setTag(R.id.auto_top_crop, true)
        addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ -> (view as ImageView).setTopCropMatrix() }
    }
    post { setTopCropMatrix() }
}
